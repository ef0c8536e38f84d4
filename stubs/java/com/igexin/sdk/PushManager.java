// Stand-in for the Gexin (Getui) push SDK's PushManager: initialize registers this install with
// the push service, which gives it a client id (here made once per install and kept in the SDK's own
// preferences); getClientid answers that id, or null before initialize. No messages are pushed.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		SharedPreferences sdk = store(context);
		if (!sdk.contains("cid")) {
			sdk.edit().putString("cid", UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}

	public String getClientid(Context context) {
		return store(context).getString("cid", null);
	}

	private static SharedPreferences store(Context context) {
		return context.getSharedPreferences("gexin_push", Context.MODE_PRIVATE);
	}
}
