package net.dravator.main.activity;

import net.dravator.temp.activity.BaseActivity;

/** SKELETON (issue 4 owner replaces it) */
public class SelectPicActivity extends BaseActivity {

	public static int REQULT_CODE = 1001;
}
