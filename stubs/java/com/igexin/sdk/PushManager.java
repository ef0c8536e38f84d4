// Stand-in for the Gexin (Getui) push SDK's PushManager: initialize registers this install with
// the push service, which gives it a client id (here made once per install and kept in the SDK's own
// preferences); getClientid answers that id, or null before initialize. pushMessage delivers one
// message as the service does when it arrives: its payload goes to the app's receiver, the one the
// app's manifest registers for ACTION_MESSAGE.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

	public static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";
	public static final String EXTRA_PAYLOAD = "payload";

	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		SharedPreferences prefs = store(context);
		if (!prefs.contains("cid")) {
			prefs.edit().putString("cid", UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}

	public String getClientid(Context context) {
		return store(context).getString("cid", null);
	}

	public void pushMessage(Context context, String payload) {
		context.sendBroadcast(new Intent(ACTION_MESSAGE).setPackage(context.getPackageName()).putExtra(EXTRA_PAYLOAD, payload));
	}

	private static SharedPreferences store(Context context) {
		return context.getSharedPreferences("gexin_push", Context.MODE_PRIVATE);
	}
}
