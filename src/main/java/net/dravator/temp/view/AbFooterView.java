/*
 * A centered grey text bar whose label switches between a loading text and an idle text;
 * AbPullToRefreshView shows, hides and switches it.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The load-more bar under the content of an AbPullToRefreshView.
 */
public class AbFooterView extends TextView {

	public AbFooterView(Context context) {
		this(context, null);
	}

	public AbFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 12 dp top and bottom padding, converted to pixels by screen density, e.g. 24 px at
		// density 2.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(0, padding, 0, padding);
		setGravity(Gravity.CENTER);
		setTextColor(0xFF666666);
		// Starts with the idle label.
		setLoading(false);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	public void setLoading(boolean loading) {
		setText(loading ? "正在加载..." : "加载更多");
	}
}
