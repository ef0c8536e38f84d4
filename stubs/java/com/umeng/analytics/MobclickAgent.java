// Stand-in for the Umeng analytics SDK's MobclickAgent: keeps its settings in memory and sends
// nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static boolean activityDurationTrack = true;
	public static int onlineConfigUpdates;

	public static void openActivityDurationTrack(boolean track) {
		activityDurationTrack = track;
	}

	public static void updateOnlineConfig(Context context) {
		onlineConfigUpdates++;
	}
}
