/*
 * Handles WeChat's share callback like the d0403 entry activity, but reads the news id from this
 * package's WXData singleton and shows a toast only for cancel and auth-denied results. onCreate
 * builds the API client and passes it the launch intent, which delivers the outcome to onResp. A
 * first success with a non-empty id submits one share log, and every response finishes the
 * activity.
 */
package net.dravator.d0954.wxapi;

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

		api.handleIntent(getIntent(), this);
		 
	}

	@Override
	public void onReq(BaseReq req) {

		super.onReq(req);
		
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			count ++ ;
			// The count check limits logging to the first success seen by this activity instance.
			if(!TextUtils.isEmpty(net.dravator.d0954.wxapi.WXData.getInstance().getNewsId()) && count == 1){
				UtilsMethod.submitShareLog(WXEntryActivity.this,net.dravator.d0954.wxapi.WXData.getInstance().getNewsId(), ""+SHARE_MEDIA.WEIXIN);
			}
		break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			ToastView.showToast("取消分享");
		break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			ToastView.showToast("分享失败");
		break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
		break;
		default:
		break;
		}
		finish();
	}
	int count = 0 ;
}
