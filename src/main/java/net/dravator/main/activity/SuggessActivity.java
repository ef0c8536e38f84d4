/*
 * Feedback form that sends a trimmed message of 5 to 200 characters to the server. The Send label
 * in the title bar runs onClickRight, which validates the text, checks network and login, shows a
 * progress alert and starts SuggestionAction. The action's listener then shows success or an error
 * in the same alert view. submitSuccess links the two halves: it is set only on a success status,
 * and the alert's animation-end callback closes the screen only when it is true.
 */
package net.dravator.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.dravator.d0403.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.SuggestionAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.common.BeHaviorUtils;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.common.PackageUtil;
import net.dravator.temp.common.PhoneUtil;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class SuggessActivity extends BaseActivity {
	private EditText etSuggess;
	private TextView tvRight;
	private KeyboardManager softKeyboardManager;
	private UIAlertView alertView;
	private SuggestionAction suggestionAction;
	private boolean submitSuccess=false;//提交反馈是否成功
	private TextView tvPhoneInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.suggess_submit_activity);
		super.onCreate(savedInstanceState);
		super.initView();
		showLeftButton("意见反馈", R.xml.white_back_click);
		setTitleTextColor(Color.WHITE);
		initWidget();
	}

	/**
	 * Static entry point that starts the screen with a slide-in animation; context must be an
	 * Activity because of the cast.
	 */
	public static void launcher(Context context) {
		Intent i = new Intent(context, SuggessActivity.class);
		context.startActivity(i);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,R.anim.push_out);
	}

	public void initWidget() {
		tvRight=(TextView) findViewById(R.id.tvRight);
		tvRight.setText("发送");
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickRight();
			}
		});
		// Closing waits for the success alert's animation to end, so the user sees the
		// confirmation before the screen goes.
		alertView=(UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {
			@Override
			public void stopAnim() {
				if(submitSuccess){
					finishactivity(SuggessActivity.this);
				}
			}
		});
		etSuggess=(EditText) findViewById(R.id.etSuggess);
		// Prefills the text with the "name" extra; a missing extra yields null text.
		etSuggess.setText(getIntent().getStringExtra("name"));
		softKeyboardManager = KeyboardManager.getStance();
		tvPhoneInfo=(TextView) this.findViewById(R.id.tvPhoneInfo);
		// Shown to the user alongside the form: device model, OS and app version name.
		tvPhoneInfo.setText("设备:"+PhoneUtil.getPhoneModel()+" 系统:"+PhoneUtil.getPhoneOs()+" 版本:"+PackageUtil.getPackageInfo().versionName);

		suggestionAction=new SuggestionAction(this);
		suggestionAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				// Send stays disabled while the request runs; a non-success status or a null
				// result makes it usable again.
				tvRight.setEnabled(false);
			}

			@Override
			public void onPostExecute() {
				Object object=suggestionAction.getData();
				if(object!=null){
					// A non-null result is treated as a StatusModel; on failure its data string is
					// shown as the error message.
					StatusModel model=(StatusModel) object;
					if(BaseAction.SUCCESS==model.getStatus()){
						submitSuccess=true;
						UserModel userModel=UIApplication.getInstance().getUserModel();
						BeHaviorUtils.customEventStatistics(SuggessActivity.this, userModel.getUserId()+"", "021", "意见反馈");
						alertView.show(R.drawable.request_success, R.string.success_sugesstion);
					}else{
						tvRight.setEnabled(true);
						tvRight.setClickable(true);
						alertView.show(R.drawable.network_error, model.getData());
					}
				}else{
					tvRight.setEnabled(true);
					tvRight.setClickable(true);
					alertView.hiden();
				}
			}
		});
	}

	/***
	 * 显示登录
	 */
	public void showLogin() {
		// Only toggles whether the feedback text can be edited.
		etSuggess.setEnabled(false);
	}

	/***
	 * 隐藏登录
	 */
	public void goneLogin() {
		etSuggess.setEnabled(true);
	}

	public boolean checkInput(){
		String suggessStr=etSuggess.getText().toString().trim();
		// Checks run on the trimmed text: "   hi   " becomes "hi", length 2, and fails the 5 to
		// 200 rule, while an all-space entry counts as empty.
		if(TextUtils.isEmpty(suggessStr)){
			alertView.show(R.drawable.network_error, R.string.suggess_null);
		}
		else if(suggessStr.length()<5||suggessStr.length()>200){
			alertView.show(R.drawable.network_error, "内容必须在5到200个字符之间");
		}else{
			return true;
		}
		return false;
	}
	@Override
	public void onClickRight(){
		if(checkInput()){
			if(UIApplication.application.isHasNetWork()){
				if(UIApplication.getInstance().getUserModel() != null){
					BeHaviorUtils.customEventStatistics(SuggessActivity.this,"", "021", "反馈");
					// Blocks repeat taps until the listener re-enables Send on failure.
					tvRight.setClickable(false);
					softKeyboardManager.hidenSoftKeyboard(SuggessActivity.this, etSuggess.getWindowToken());
					alertView.showProgress(R.string.status_sending);
					// The text is trimmed again here so the sent content matches what checkInput
					// validated.
					suggestionAction.submitSugesstion(etSuggess.getText().toString().trim());
				}else{
					ToastView.showToast("请先登录!");
					// Prefers a LoginActivity in this app's own package, looked up by name, and
					// falls back to the template LoginActivity class when the lookup returns null.
					Class<?> cls=Reflection.getClass("net.dravator.main.activity.LoginActivity");
					if(cls!=null){
						LoginActivity.launcher(this, cls,null);
					}else{
						LoginActivity.launcher(this, LoginActivity.class,null);
					}
				}
			}else{
				alertView.show(R.drawable.network_error, R.string.network_error);
			}
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart(this, this.getClass().getName());
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(this,  this.getClass().getName());
		AnalyticsAgent.onPause(this);
	}
}
