// Stand-in for the news-component library's SharedPreferencesDao: keeps the set id it is given
// in the app's SharedPreferences.
package com.chinainternetthings.file;

import android.content.Context;

public class SharedPreferencesDao {

	private static final String FILE = "chinainternetthings";

	public static void saveSetId(Context context, String setId) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("setId", setId).apply();
	}
}
