/*
 * dispatchTouchEvent watches each gesture before the children get it: a press records where it
 * began and whether a pull may start, moves update the header text, and a release past
 * pullDistance calls startHeaderRefresh. The refreshing and loading flags keep the two operations
 * apart: neither starts while the other runs, and each stays set until the caller reports
 * completion through onHeaderRefreshFinish or onFooterLoadFinish.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Vertical container around a list or grid: pulling the content down from its top and letting go
 * starts a refresh (a header shows the state), and the footer bar loads the next page when tapped.
 */
public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	private TextView headerView;
	private AbFooterView footerView;
	private View contentView;
	private OnHeaderRefreshListener headerRefreshListener;
	private OnFooterLoadListener footerLoadListener;
	private boolean loadMoreEnable;
	private boolean refreshing;
	private boolean loading;
	private boolean atTop;
	private float downY;
	/**
	 * Drag needed to trigger a refresh: 60 dp, e.g. 120 px at density 2.
	 */
	private final float pullDistance;

	public AbPullToRefreshView(Context context) {
		this(context, null);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = getResources().getDisplayMetrics().density;
		pullDistance = 60 * density;
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setTextColor(0xFF666666);
		headerView.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
		headerView.setVisibility(GONE);
		footerView = new AbFooterView(context);
		footerView.hide();
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored while paging is off, a load or refresh runs, or no listener is set;
				// loading then stays true until onFooterLoadFinish.
				if (loadMoreEnable && !loading && !refreshing && footerLoadListener != null) {
					loading = true;
					footerView.setLoading(true);
					footerLoadListener.onFooterLoad(AbPullToRefreshView.this);
				}
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Takes the first AbsListView or ScrollView child as the content; with none, contentView
		// stays null and a pull may start at any time.
		for (int i = 0; i < getChildCount() && contentView == null; i++) {
			View child = getChildAt(i);
			if (child instanceof AbsListView || child instanceof ScrollView) {
				contentView = child;
				// The content takes the room left by the header and the footer.
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				lp.height = 0;
				lp.weight = 1;
			}
		}
		// Runs after inflation, so the header goes in at index 0 above the inflated children and
		// the footer after them.
		addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Distance from the press point; on ACTION_DOWN it still uses the old downY but is not
		// read there.
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			// A pull is only possible when the content cannot scroll further up and neither a
			// refresh nor a load is running.
			atTop = !refreshing && !loading && (contentView == null || !contentView.canScrollVertically(-1));
			break;
		case MotionEvent.ACTION_MOVE:
			if (atTop) {
				// Dragging back above the start point hides the header; e.g. at density 2, dy 50
				// px shows the pull label and 130 px the release label.
				headerView.setVisibility(dy > 0 ? VISIBLE : GONE);
				headerView.setText(dy > pullDistance ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			// A release beyond pullDistance starts the refresh and leaves the header showing; a
			// shorter pull just hides it.
			if (atTop && dy > pullDistance) {
				startHeaderRefresh();
			} else if (atTop) {
				headerView.setVisibility(GONE);
			}
			// Cleared so moves without a new press no longer drive the header.
			atTop = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (atTop) {
				headerView.setVisibility(GONE);
			}
			atTop = false;
			break;
		}
		// Every event is passed on, so the content keeps getting touches while the header shows.
		return super.dispatchTouchEvent(ev);
	}

	private void startHeaderRefresh() {
		// Set before the listener runs, so no new pull can start until onHeaderRefreshFinish
		// clears it.
		refreshing = true;
		headerView.setText("正在刷新...");
		headerView.setVisibility(VISIBLE);
		if (headerRefreshListener != null) {
			headerRefreshListener.onHeaderRefresh(this);
		}
	}

	public void onHeaderRefreshFinish() {
		refreshing = false;
		headerView.setVisibility(GONE);
	}

	public void onFooterLoadFinish() {
		loading = false;
		footerView.setLoading(false);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		footerLoadListener = listener;
	}

	/**
	 * Turns paging on or off; the footer bar is shown only while it is on.
	 */
	public void setLoadMoreEnable(boolean enable) {
		loadMoreEnable = enable;
		if (enable) {
			footerView.show();
		} else {
			footerView.hide();
		}
	}

	public AbFooterView getFooterView() {
		return footerView;
	}
}
