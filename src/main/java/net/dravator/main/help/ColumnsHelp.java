/*
 * Each call reads the stored string again through ids. putColumn and deleteColumn write the whole
 * list back, and only when it changed.
 */
package net.dravator.main.help;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.file.SharedPreferencesBase;

/**
 * 用户加入"我的栏目"的非默认栏目id，存在SharedPreferencesBase里（逗号分隔）
 */
public class ColumnsHelp {

	private static final String KEY = "myColumns";
	private static final ColumnsHelp instance = new ColumnsHelp();

	public static ColumnsHelp getInstance() {
		return instance;
	}

	public boolean contains(String id) {
		return ids().contains(id);
	}

	public void putColumn(String id) {
		ArrayList<String> ids = ids();
		if (!ids.contains(id)) {
			ids.add(id);
			save(ids);
		}
	}

	public void deleteColumn(String id) {
		ArrayList<String> ids = ids();
		if (ids.remove(id)) {
			save(ids);
		}
	}

	private static SharedPreferencesBase store() {
		return SharedPreferencesBase.getInstance(UIApplication.application);
	}

	private static ArrayList<String> ids() {
		// TextUtils.split gives an empty array for an empty string, so an empty store reads as an
		// empty list. Ids must not contain commas, or they split apart on the next read.
		return new ArrayList<String>(Arrays.asList(TextUtils.split(store().getStrParams(KEY), ",")));
	}

	private static void save(ArrayList<String> ids) {
		store().saveParams(KEY, TextUtils.join(",", ids));
	}
}
