/*
 * Reads and writes strings, booleans and longs in the private "base" preferences file; a missing
 * key reads as "", false or the given default.
 */
package net.dravator.temp.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通用的键值存储
 */
public class SharedPreferencesBase {

	private final SharedPreferences preferences;

	private SharedPreferencesBase(Context context) {
		// The application context is used, so the wrapper does not keep the caller's context.
		preferences = context.getApplicationContext().getSharedPreferences("base", Context.MODE_PRIVATE);
	}

	public static SharedPreferencesBase getInstance(Context context) {
		// Each call builds a new wrapper, but all of them read and write the same "base" file.
		return new SharedPreferencesBase(context);
	}

	public String getStrParams(String key) {
		return preferences.getString(key, "");
	}

	public boolean getBooleanParams(String key) {
		return preferences.getBoolean(key, false);
	}

	public long getLongParams(String key, long def) {
		return preferences.getLong(key, def);
	}

	public void saveParams(String key, String value) {
		// commit() writes synchronously before returning.
		preferences.edit().putString(key, value).commit();
	}

	public void saveParams(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public void saveParams(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}
}
