/*
 * Turns each push broadcast into a launch of WapDetailActivity with title, linkUrl and a push flag
 * of true in its bundle.
 */
package net.dravator.temp.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushManager;

import net.dravator.main.activity.WapDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收推送消息：payload为JSON，其title与linkUrl指定的网页在WapDetailActivity中打开
 */
public class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// A payload that is not a JSON object is logged and dropped; missing keys become empty
			// strings through optString.
			JSONObject message = new JSONObject(intent.getStringExtra(PushManager.EXTRA_PAYLOAD));
			Bundle bundle = new Bundle();
			bundle.putString("title", message.optString("title"));
			bundle.putString("linkUrl", message.optString("linkUrl"));
			bundle.putBoolean("push", true);
			WapDetailActivity.launcher(context, WapDetailActivity.class, bundle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
