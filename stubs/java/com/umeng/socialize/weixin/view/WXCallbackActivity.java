// Stand-in for the share SDK's WXCallbackActivity: the base of <app package>.wxapi.WXEntryActivity,
// the activity the WeChat app starts with its answer.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

	/** A request from the WeChat app needs nothing from this app: the activity closes. */
	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		finish();
	}
}
