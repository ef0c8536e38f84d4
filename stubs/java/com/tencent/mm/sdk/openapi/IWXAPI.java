// Stand-in for the WeChat SDK's IWXAPI: the app's handle on the WeChat app (see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	/** Hands the request to the WeChat app; its answer arrives at <app package>.wxapi.WXEntryActivity. */
	boolean sendReq(BaseReq req);

	/** Reads the WeChat app's answer from intent and passes it to handler.onResp; false if it holds none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
