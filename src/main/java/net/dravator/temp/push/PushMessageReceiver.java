package net.dravator.temp.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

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
			JSONObject message = new JSONObject(intent.getStringExtra(PushManager.EXTRA_PAYLOAD));
			Intent page = new Intent(context, WapDetailActivity.class);
			page.putExtra("title", message.optString("title"));
			page.putExtra("linkUrl", message.optString("linkUrl"));
			page.putExtra("push", true);
			page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
