/*
 * Splash screen that shows the bitmap stored under "startImg" in the application params and, after
 * 3000 ms, opens FragmentHomeActivity through the posted toHome runnable. If the intent carries a
 * non-empty "startImgLinkUrl", tapping the image opens FragmentActivity with the same extras
 * instead. Both paths go through open, which cancels the pending runnable first so the home is not
 * launched twice.
 */
package net.dravator.main.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import net.dravator.d0403.R;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.application.UIApplication;

/**
 * 启动图：显示StartPageActivity载入的"startImg"，3秒后进入首页；有链接时点击打开链接页
 */
public class StartImgActivity extends BaseActivity {

	private final Handler handler = new Handler();
	private final Runnable toHome = new Runnable() {
		@Override
		public void run() {
			open(FragmentHomeActivity.class, null);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.start_pager_activity);
		super.onCreate(savedInstanceState);
		ImageView ivStartImg = (ImageView) findViewById(R.id.ivStartImg);
		ivStartImg.setImageBitmap((Bitmap) UIApplication.application.getParam("startImg"));
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null && !TextUtils.isEmpty(bundle.getString("startImgLinkUrl"))) {
			ivStartImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// FragmentActivity opens the home when it is left
					open(FragmentActivity.class, bundle);
				}
			});
		}
		handler.postDelayed(toHome, 3000);
	}

	private void open(Class<?> cls, Bundle bundle) {
		handler.removeCallbacks(toHome);
		launcher(this, cls, bundle);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Drops the delayed home launch when the screen closes another way, for example through
		// Back.
		handler.removeCallbacks(toHome);
		super.onDestroy();
	}
}
