/*
 * Login screen. A tap on the login button posts User/Login through one reused RequestAction. The
 * reply comes back in the listener, and onLogin either shows a failure message or stores the user,
 * sets RESULT_OK and closes.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.dravator.d0403.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.SharedPreferencesDao;

/**
 * 登录：成功后保存用户并以RESULT_OK关闭
 */
public class LoginActivity extends BaseActivity {

	private EditText etUserName;
	private EditText etPassword;
	private RequestAction loginAction;

	/** 以请求码100打开登录 */
	public static void launcher(Activity activity) {
		// Opened for a result with request code 100. The caller sees RESULT_OK only after a
		// successful login.
		activity.startActivityForResult(new Intent(activity, LoginActivity.class), 100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
		showLeftButton("登录", R.xml.white_back_click);
		setTitleTextColor(Color.WHITE);
		etUserName = (EditText) findViewById(R.id.etUserName);
		etPassword = (EditText) findViewById(R.id.etPassword);
		// One action serves every tap. Each tap replaces its parameters before execute.
		loginAction = new RequestAction(this);
		loginAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// No target class is set, so the result is expected to be the raw reply string, or
				// null when the request failed.
				onLogin((String) loginAction.getData());
			}
		});
		findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fresh parameters are built on each tap. The user name is trimmed, but the
				// password is sent as typed.
				RequestpPara para = new RequestpPara();
				para.getPara().put("action", "User/Login");
				para.getPara().put("userName", etUserName.getText().toString().trim());
				para.getPara().put("password", etPassword.getText().toString());
				loginAction.setRequestpPara(para);
				loginAction.execute(true);
			}
		});
	}

	private void onLogin(String json) {
		// A null reply or a failure status gives null here. failureMsg then shows the reply's msg
		// or the network error text.
		JsonElement data = BaseAction.successData(json);
		if (data == null) {
			ToastView.showToast(RequestAction.failureMsg(json));
			return;
		}
		// The user comes from the reply's data. It is kept both in the Application and in
		// preferences.
		UserModel user = new Gson().fromJson(data, UserModel.class);
		UIApplication.application.setUserModel(user);
		SharedPreferencesDao.saveUser(this, user);
		setResult(RESULT_OK);
		finish();
	}
}
