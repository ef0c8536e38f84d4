/*
 * Receives WeChat's callback after a share. onCreate builds the API client and hands it the launch
 * intent, which delivers the outcome to onResp. A success submits one share log for the news id
 * held in this package's WXData singleton, a toast is shown for every result, and the activity
 * then closes.
 */
package net.dravator.d0403.wxapi;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.help.UtilsMethod;

public class WXEntryActivity extends WXCallbackActivity {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, TempHttpParams.appConfing[5], false);

		// Passing this activity as handler routes the delivered request or response into onReq and
		// onResp below.
		api.handleIntent(getIntent(), this);
		 
	}

	@Override
	public void onReq(BaseReq req) {

		super.onReq(req);
		
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = "";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "";
			count ++ ;
			// Logging needs a non-empty news id and happens only on the first success, so a
			// repeated ERR_OK for this instance is not logged twice.
			if(!TextUtils.isEmpty(net.dravator.d0403.wxapi.WXData.getInstance().getNewsId()) && count == 1){
				UtilsMethod.submitShareLog(WXEntryActivity.this,net.dravator.d0403.wxapi.WXData.getInstance().getNewsId(), ""+SHARE_MEDIA.WEIXIN);
			}
		break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "取消分享";
		break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "分享失败";
		break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			result = "";
		break;
		default:
			result = "";
		break;
		}
		// Only cancel and auth-denied set text; every other code passes an empty string to the
		// toast, and every path then finishes.
		ToastView.showToast(result);
		finish();
	}
	int count = 0 ;
	
}
