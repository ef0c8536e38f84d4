/*
 * Base activity that wires up an optional title bar and starts other activities. Subclasses call
 * initView after setContentView. They then choose a title bar layout with showLeftButton or
 * showAllButton, and override onClickRight and onKeyBack to react to the right button and the back
 * key.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import net.dravator.d0403.R;

/**
 * 所有页面的基类：标题栏（返回、标题、右侧按钮）与页面跳转
 */
public class BaseActivity extends FragmentActivity {

	protected View btnBack;
	protected TextView tvTitle;
	protected View btnRight;
	protected TextView tvRight;
	protected boolean isRefresh;

	/** 绑定标题栏，需在setContentView之后调用 */
	public void initView() {
		// A layout may lack any of these views, so every later use checks for null.
		btnBack = findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnRight = findViewById(R.id.btnRight);
		tvRight = (TextView) findViewById(R.id.tvRight);
		if (btnBack != null) {
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The back button simply finishes this activity.
					finishactivity(BaseActivity.this);
				}
			});
		}
		// The right button and the right text share one listener, so a subclass only overrides
		// onClickRight.
		View.OnClickListener right = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickRight();
			}
		};
		if (btnRight != null) {
			btnRight.setOnClickListener(right);
		}
		if (tvRight != null) {
			tvRight.setOnClickListener(right);
		}
	}

	/** 标题与左侧返回按钮 */
	public void showLeftButton(String title, int leftBgRes) {
		showTitle(title, leftBgRes);
		if (btnRight != null) {
			// With only a left button, the right button is hidden.
			btnRight.setVisibility(View.GONE);
		}
	}

	/** 标题、左侧返回按钮与右侧按钮 */
	public void showAllButton(String title, int leftBgRes, int rightBgRes) {
		// The right button gets its background and is made visible; tvRight is left untouched.
		showTitle(title, leftBgRes);
		if (btnRight != null) {
			btnRight.setBackgroundResource(rightBgRes);
			btnRight.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The back button is shown with the given background resource.
	 */
	private void showTitle(String title, int leftBgRes) {
		if (tvTitle != null) {
			tvTitle.setText(title);
		}
		if (btnBack != null) {
			btnBack.setBackgroundResource(leftBgRes);
			btnBack.setVisibility(View.VISIBLE);
		}
	}

	public void setTitleTextColor(int color) {
		if (tvTitle != null) {
			tvTitle.setTextColor(color);
		}
	}

	/** 标题栏右侧按钮的点击 */
	public void onClickRight() {
	}

	/** 返回键，返回true表示已处理 */
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed only when onKeyBack returns true; otherwise the default
		// handling runs, which finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && onKeyBack(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Extras are copied only when a bundle is given.
	 */
	public static void launcher(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Starting an activity from a non-Activity context, such as the Application, needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void finishactivity(Activity activity) {
		activity.finish();
	}
}
