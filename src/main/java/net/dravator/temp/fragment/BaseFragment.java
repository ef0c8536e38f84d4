/*
 * Adds a text-only pull-to-refresh header and a load-more footer to a ListView and turns taps and
 * downward drags on them into onLoadData calls, which subclasses override. The private loading
 * flag, set by startRefresh or the footer and cleared only by stopRefresh, blocks a second load,
 * so a subclass must call stopRefresh when each load ends. initXListView and hidenAllButton look
 * up the views that the other list and title methods use, so they must run first. It also looks up
 * the no-data and alert views for subclasses.
 */
package net.dravator.temp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.dravator.d0403.R;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UINotDataView;

/**
 * List screen: the ListView xListView gets a refresh header at position 0 (tap it, or pull the
 * list down from its top) and a load-more footer; both call onLoadData(), with isRefresh telling
 * a refresh from the next page. Item positions given to onItemClick count the header.
 */
public class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {

	protected boolean isRefresh;
	protected UINotDataView uiNotDataView;
	protected UIAlertView alertView;

	private ListView xListView;
	private TextView headerView;
	private TextView footerView;
	private boolean loading;
	private boolean atTop;
	private float downY;
	private View titleLayout;
	private TextView tvTitle;

	public void initXListView(View root) {
		Context context = root.getContext();
		xListView = (ListView) root.findViewById(R.id.xListView);
		headerView = barText(context, "下拉刷新");
		headerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!loading) {
					startRefresh();
				}
			}
		});
		footerView = barText(context, "加载更多");
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!loading) {
					isRefresh = false;
					loading = true;
					footerView.setText("正在加载...");
					onLoadData();
				}
			}
		});
		// The footer sits in a frame so that hiding it leaves no empty row.
		FrameLayout footerFrame = new FrameLayout(context);
		footerFrame.addView(footerView);
		// Passing false makes the header and footer rows non-selectable; their own click listeners
		// handle taps instead of onItemClick.
		xListView.addHeaderView(headerView, null, false);
		xListView.addFooterView(footerFrame, null, false);
		xListView.setOnItemClickListener(this);
		// A pull must pass 60 dp; on a density-3 screen that is 180 pixels.
		final float pullDistance = 60 * context.getResources().getDisplayMetrics().density;
		xListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// dy is measured from the last ACTION_DOWN; on a DOWN event it uses the previous
				// gesture's start, which the DOWN branch then overwrites.
				float dy = event.getY() - downY;
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					downY = event.getY();
					// A pull only counts when the list is already at its very top and no load is
					// running at the moment the finger goes down.
					atTop = !loading && !xListView.canScrollVertically(-1);
					break;
				case MotionEvent.ACTION_MOVE:
					if (atTop) {
						headerView.setText(dy > pullDistance ? "松开刷新" : "下拉刷新");
					}
					break;
				case MotionEvent.ACTION_UP:
					// With a 180 px threshold, lifting the finger 200 px below its start
					// refreshes, while lifting it at 150 px only resets the header text.
					if (atTop && dy > pullDistance) {
						startRefresh();
					} else if (atTop) {
						headerView.setText("下拉刷新");
					}
					atTop = false;
					break;
				case MotionEvent.ACTION_CANCEL:
					if (atTop) {
						headerView.setText("下拉刷新");
					}
					atTop = false;
					break;
				}
				// Returning false leaves scrolling and clicks to the ListView itself.
				return false;
			}
		});
	}

	private static TextView barText(Context context, String text) {
		TextView textView = new TextView(context);
		// 12 dp vertical padding, for example 24 px above and below at density 2.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(0, padding, 0, padding);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(0xFF666666);
		textView.setText(text);
		return textView;
	}

	public void initNotDataView(View root) {
		uiNotDataView = (UINotDataView) root.findViewById(R.id.notDataView);
		alertView = (UIAlertView) root.findViewById(R.id.alertView);
	}

	public void setAdater(BaseAdapter adapter) {
		// Needs initXListView first, since that is where xListView is set.
		xListView.setAdapter(adapter);
	}

	/** Arguments holding mid, so that a fragment the system re-creates loads the same id. */
	public static Bundle midArguments(String mid) {
		Bundle arguments = new Bundle();
		arguments.putString("mid", mid);
		return arguments;
	}

	/**
	 * True when the adapter has no rows to show, i.e. when the no-data view is due.
	 */
	public boolean hasNoData(BaseAdapter adapter) {
		// The caller's own adapter is checked, not the list's wrapped one, so the header and
		// footer rows never count; a null adapter counts as empty.
		return adapter == null || adapter.getCount() == 0;
	}

	public void showLoadMore(boolean show) {
		footerView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void startRefresh() {
		isRefresh = true;
		loading = true;
		headerView.setText("正在刷新...");
		onLoadData();
	}

	/**
	 * Both texts are reset because either the header or the footer may have started the load.
	 */
	public void stopRefresh() {
		loading = false;
		headerView.setText("下拉刷新");
		footerView.setText("加载更多");
	}

	public void onLoadData() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	public void hidenAllButton(View root, String title) {
		titleLayout = root.findViewById(R.id.rlTitleLayout);
		tvTitle = (TextView) root.findViewById(R.id.tvTitle);
		titleLayout.setVisibility(View.VISIBLE);
		// gone() skips ids the layout lacks, so a title bar without these buttons still works.
		gone(root.findViewById(R.id.btnBack));
		gone(root.findViewById(R.id.btnRight));
		gone(root.findViewById(R.id.tvRight));
		tvTitle.setText(title);
	}

	private static void gone(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * titleLayout is only set by hidenAllButton, which must run before this.
	 */
	public void setTitleBackgroundColor(int color) {
		titleLayout.setBackgroundColor(color);
	}

	public void setTitleTextColor(int color) {
		tvTitle.setTextColor(color);
	}

	/**
	 * Looks the bar up itself, so it does not depend on an earlier hidenAllButton.
	 */
	public void hideTitleLayout(View root) {
		root.findViewById(R.id.rlTitleLayout).setVisibility(View.GONE);
	}
}
