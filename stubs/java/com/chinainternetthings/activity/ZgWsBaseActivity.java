// Stand-in for the news-component library's ZgWsBaseActivity: the support FragmentActivity its
// screens extend, with a static helper that closes one of them.
package com.chinainternetthings.activity;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

public class ZgWsBaseActivity extends FragmentActivity {

	public static void finishactivity(Activity activity) {
		activity.finish();
	}
}
