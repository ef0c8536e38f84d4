// Stand-in for the WeChat SDK's WXAPIFactory and, behind it, the WeChat app itself: a request
// sent through the api is answered the way the WeChat app answers a share, by starting
// <app package>.wxapi.WXEntryActivity with the result code, which handleIntent passes to onResp.
// The result code is the one set with setNextAnswer (ERR_OK, a completed share, unless set).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

	private static final String EXTRA_ERR_CODE = "wxapi_resp_errcode";

	private static volatile int answer = BaseResp.ErrCode.ERR_OK;

	/** The result code the WeChat app gives to every following request, until set again. */
	public static void setNextAnswer(int errCode) {
		answer = errCode;
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context.getApplicationContext());
	}

	private static class Api implements IWXAPI {

		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			Intent intent = new Intent();
			intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_ERR_CODE, answer);
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE))
				return false;
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			handler.onResp(resp);
			return true;
		}
	}
}
