/*
 * Keeps the signed-in user's profile, a push client id and a home-guide flag in the private "user"
 * preferences file. saveUser writes the whole UserModel in one commit, while each remove method
 * deletes one key, so clearing a user takes one call per field. Readers fall back to "" for
 * strings, 0 for ints and false for the flag when a key is absent. The phone number is stored and
 * removable, but nothing here reads it back.
 */
package net.dravator.temp.file;

import android.content.Context;
import android.content.SharedPreferences;

import net.dravator.temp.bean.UserModel;

/**
 * 用户信息、推送ClientId与首页引导的存储
 */
public class SharedPreferencesDao {

	private static final String USER_NAME = "userName";
	private static final String USER_ID = "userId";
	private static final String USER_EMAIL = "userEmail";
	private static final String USER_PHONE = "userPhone";
	private static final String USER_LEVEL = "userLevel";
	private static final String USER_HEAD = "userHead";
	private static final String CLIENT_ID = "clientId";
	private static final String HOME_LEAD = "homeLead";

	/**
	 * Looked up on each call rather than cached, so any Context can be passed.
	 */
	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	private static void remove(Context context, String key) {
		preferences(context).edit().remove(key).commit();
	}

	public static String getUserName(Context context) {
		return preferences(context).getString(USER_NAME, "");
	}

	/**
	 * 0 is what callers get when no user has been saved.
	 */
	public static int getUserId(Context context) {
		return preferences(context).getInt(USER_ID, 0);
	}

	public static String getUserEmail(Context context) {
		return preferences(context).getString(USER_EMAIL, "");
	}

	public static int getUserLevel(Context context) {
		return preferences(context).getInt(USER_LEVEL, 0);
	}

	public static String getUserHead(Context context) {
		return preferences(context).getString(USER_HEAD, "");
	}

	/** 保存登录用户：用户名、id、邮箱、电话、等级、头像 */
	public static void saveUser(Context context, UserModel user) {
		// All six fields go through one editor, so they are written in a single commit.
		preferences(context).edit().putString(USER_NAME, user.getUserName()).putInt(USER_ID, user.getUserId())
				.putString(USER_EMAIL, user.getEmail()).putString(USER_PHONE, user.getPhone())
				.putInt(USER_LEVEL, user.getLevel()).putString(USER_HEAD, user.getImgUrl()).commit();
	}

	public static void removeUserName(Context context) {
		remove(context, USER_NAME);
	}

	public static void removeUserId(Context context) {
		remove(context, USER_ID);
	}

	public static void removeUserEmail(Context context) {
		remove(context, USER_EMAIL);
	}

	public static void removeUserPhone(Context context) {
		remove(context, USER_PHONE);
	}

	public static void removeUserLevel(Context context) {
		remove(context, USER_LEVEL);
	}

	public static void removeUserHead(Context context) {
		remove(context, USER_HEAD);
	}

	public static String getClientId(Context context) {
		return preferences(context).getString(CLIENT_ID, "");
	}

	public static void saveClientId(Context context, String clientId) {
		// commit() blocks until the write finishes, so a following getClientId sees the new id.
		preferences(context).edit().putString(CLIENT_ID, clientId).commit();
	}

	public static boolean getHomeLead(Context context) {
		return preferences(context).getBoolean(HOME_LEAD, false);
	}

	public static void saveHomeLead(Context context, boolean value) {
		preferences(context).edit().putBoolean(HOME_LEAD, value).commit();
	}
}
