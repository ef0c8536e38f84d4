/*
 * Sends a custom event with its label to the analytics agent, first setting the user id when one
 * is given.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.text.TextUtils;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * 用户行为统计：自定义事件交给统计SDK
 */
public class BeHaviorUtils {

	public static void customEventStatistics(Context context, String userId, String eventId, String label) {
		if (!TextUtils.isEmpty(userId)) {
			AnalyticsAgent.setUserId(context, userId);
		}
		AnalyticsAgent.onEvent(context, eventId, label);
	}
}
