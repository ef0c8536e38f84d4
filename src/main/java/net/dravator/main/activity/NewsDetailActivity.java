package net.dravator.main.activity;

import net.dravator.temp.activity.BaseActivity;

/** SKELETON (issue 5 owner replaces it) */
public class NewsDetailActivity extends BaseActivity {
}
