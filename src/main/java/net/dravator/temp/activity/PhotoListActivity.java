package net.dravator.temp.activity;

import java.util.ArrayList;

import android.app.Activity;

/** SKELETON (issue 5 owner replaces it) */
public class PhotoListActivity extends BaseActivity {

	public static void launcher(Activity activity, String title, ArrayList<String> imgs, int position) {
	}
}
