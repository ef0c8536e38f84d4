/*
 * Hosts a WapFragment that shows a web page given by intent extras, with an optional share button
 * in the title bar. When the screen was opened from a push and the app was not already open,
 * finishing it starts StartPageActivity so the user lands in the app instead of leaving it.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import net.dravator.d0403.R;
import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.help.ShareUtil;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class WapDetailActivity extends BaseActivity {
	private Fragment fragment;
	private String url;
	private String title;
	private Bundle bundle;
	private boolean isShare = true;
	private int hasComParam = 1;
	private boolean isHide;
	private boolean push = false;
	private int code = 0;
	public final static int CODE_JIFEN = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.theme_shoot_detail_layout);
		super.onCreate(savedInstanceState);
		super.initView();
		bundle = getIntent().getExtras();
		if (bundle != null) {
			url = bundle.getString("linkUrl");
			title = bundle.getString("title");
			isHide = bundle.getBoolean("isHide");
			// Missing extras fall back to defaults: sharing on, hasComParam 1 and code 0, while
			// isHide and push default to false.
			isShare = bundle.getBoolean("isShare", true);
			hasComParam = bundle.getInt("hasComParam", 1);
			push = bundle.getBoolean("push");
			code = bundle.getInt("code", 0);
		}
		showAllButton(title, R.xml.white_back_click, R.drawable.share_white);
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsDetailModel newsDetailModel = new NewsDetailModel();
				newsDetailModel.setTitle(title);
				// Shares the page URL as the news short URL, together with the page title.
				newsDetailModel.setShortUrl(url);
				ShareUtil.getStance(WapDetailActivity.this).shareNews(newsDetailModel, newsDetailModel.getId() + "");
			}
		});
		if (!isShare) {
			btnRight.setVisibility(View.GONE);
		}

		fragment = new WapFragment(url, isHide, hasComParam);
		getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, fragment).commit();

	}

	private void skipToPush() {
		if (push && !UIApplication.application.isHasOpenApp()) {
			launcher(this, StartPageActivity.class, null);
		}

		super.finish();
	}

	@Override
	public void finish() {
		// Only push launches go through skipToPush; that helper calls super.finish itself, so it
		// does not re-enter this override.
		if (push) {
			skipToPush();
		} else {
			super.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart(this, this.getClass().getName());
		AnalyticsAgent.onResume(this);
		// Reloads the page every time the screen returns to the foreground.
		if (fragment instanceof WapFragment) {
			WapFragment wapFragment = (WapFragment) fragment;
			wapFragment.reload();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(this, this.getClass().getName());
		AnalyticsAgent.onPause(this);
	}
}
