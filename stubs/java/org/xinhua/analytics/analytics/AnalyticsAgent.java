// Stand-in for the analytics SDK's AnalyticsAgent: keeps the app and user settings and a log of
// what it is told (activities resumed/paused, pages started/ended, events) in memory, and sends
// nothing. Log lines: "resume <class>", "pause <class>", "pageStart <name>", "pageEnd <name>",
// "event <eventId> <label>".
package org.xinhua.analytics.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnalyticsAgent {

	public static String appId;
	public static String appKey;
	public static String appStoreId;
	public static boolean started;
	public static boolean pageMode;
	public static boolean debugMode;
	public static String userId;
	public static String userName;
	public static final List<String> records = Collections.synchronizedList(new ArrayList<String>());

	public static void setAppID(Context context, String id) {
		appId = id;
	}

	public static void setAppKey(Context context, String key) {
		appKey = key;
	}

	public static void setAppStoreID(Context context, String id) {
		appStoreId = id;
	}

	public static void startWithAppKey(Context context) {
		started = true;
	}

	public static void setPageMode(boolean mode) {
		pageMode = mode;
	}

	public static void setDebugMode(boolean mode) {
		debugMode = mode;
	}

	public static void setUserId(Context context, String id) {
		userId = id;
	}

	public static void setUserName(Context context, String name) {
		userName = name;
	}

	public static void onResume(Context context) {
		records.add("resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		records.add("pause " + context.getClass().getName());
	}

	public static void onPageStart(Context context, String page) {
		records.add("pageStart " + page);
	}

	public static void onPageEnd(Context context, String page) {
		records.add("pageEnd " + page);
	}

	public static void onEvent(Context context, String eventId, String label) {
		records.add("event " + eventId + " " + label);
	}
}
