/*
 * Tabs are plain TextViews built by setViewPager from the adapter's page titles. currentPosition
 * and currentOffset track the pager, updateTabColors recolors the text on selection, and
 * dispatchDraw paints the underline after the children so it sits on top. Tabs are built only in
 * setViewPager, so it must be called again whenever the page count or titles change.
 */
package net.dravator.main.view.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable tab strip over a ViewPager: one tab per page title, a tap selects that page, and the
 * owner forwards the pager's page events (onPageSelected, onPageScrolled,
 * onPageScrollStateChanged) so the current tab is highlighted and underlined.
 */
public class PagerSlidingTabView extends HorizontalScrollView {

	private static final int COLOR_SELECTED = 0xFFD43D3D;
	private static final int COLOR_NORMAL = 0xFF333333;

	private final LinearLayout tabsLayout;
	private final Paint indicatorPaint = new Paint();
	private final int indicatorHeight;
	private final int tabPadding;
	private ViewPager viewPager;
	private int currentPosition;
	private float currentOffset;

	public PagerSlidingTabView(Context context) {
		this(context, null);
	}

	public PagerSlidingTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// The underline is 2 dp tall and the tab side padding 12 dp, both converted once with
		// truncation.
		indicatorHeight = (int) (2 * density);
		tabPadding = (int) (12 * density);
		indicatorPaint.setColor(COLOR_SELECTED);
		setHorizontalScrollBarEnabled(false);
		// With fill viewport and weight-1 tabs, tabs narrower than the strip stretch to fill it,
		// and tabs wider than it scroll.
		setFillViewport(true);
		tabsLayout = new LinearLayout(context);
		addView(tabsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		tabsLayout.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(16);
			tab.setSingleLine(true);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// This only moves the pager; the colors change when the owner forwards the
					// resulting onPageSelected.
					viewPager.setCurrentItem(position);
				}
			});
			tabsLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		currentPosition = pager.getCurrentItem();
		currentOffset = 0;
		updateTabColors();
		// Posted because the new tabs are not laid out yet, and scrolling now would use zero
		// positions.
		post(new Runnable() {
			@Override
			public void run() {
				scrollToCurrentTab();
			}
		});
	}

	public void onPageSelected(int position) {
		currentPosition = position;
		currentOffset = 0;
		updateTabColors();
		scrollToCurrentTab();
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPosition = position;
		// Only the underline is redrawn between the left page and the next, without changing
		// colors.
		currentOffset = positionOffset;
		invalidate();
	}

	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			scrollToCurrentTab();
		}
	}

	private void updateTabColors() {
		for (int i = 0; i < tabsLayout.getChildCount(); i++) {
			((TextView) tabsLayout.getChildAt(i)).setTextColor(i == currentPosition ? COLOR_SELECTED : COLOR_NORMAL);
		}
		invalidate();
	}

	private void scrollToCurrentTab() {
		View tab = tabsLayout.getChildAt(currentPosition);
		if (tab != null) {
			// Centers the tab: a tab at left 500 and 100 wide in a 400 px strip scrolls to 500 -
			// 150 = 350, and HorizontalScrollView clamps values out of range.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View tab = tabsLayout.getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsLayout.getChildAt(currentPosition + 1);
		// Example: tab 2 spans 200 to 300, tab 3 spans 300 to 420, and offset 0.5 gives an
		// underline from 250 to 360.
		if (next != null && currentOffset > 0) {
			left += (next.getLeft() - left) * currentOffset;
			right += (next.getRight() - right) * currentOffset;
		}
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}
}
