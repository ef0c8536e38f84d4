package net.dravator.temp.activity;

import android.app.Activity;

/** SKELETON (issue 4 owner replaces it) */
public class LoginActivity extends BaseActivity {

	public static void launcher(Activity activity) {
	}
}
