/*
 * Starts the Getui push SDK with the application context and stores the client id it reports, if
 * any.
 */
package net.dravator.temp.push;

import android.content.Context;

import com.igexin.sdk.PushManager;

import net.dravator.temp.file.SharedPreferencesDao;

/**
 * 启动推送服务，并保存它给的ClientId（SharedPreferencesDao.getClientId）
 */
public class GexinSdkInit {

	public static void geXinSdkinit(Context context) {
		PushManager.getInstance().initialize(context.getApplicationContext());
		String clientId = PushManager.getInstance().getClientid(context.getApplicationContext());
		// A null id is not saved, which leaves any earlier stored value in place.
		if (clientId != null) {
			SharedPreferencesDao.saveClientId(context, clientId);
		}
	}
}
