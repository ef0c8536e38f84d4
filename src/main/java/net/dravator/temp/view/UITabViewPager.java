/*
 * Adds nothing to ViewPager; the two constructors let it be built in code and from layout XML.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager under a tab strip (PagerSlidingTabView).
 */
public class UITabViewPager extends ViewPager {

	public UITabViewPager(Context context) {
		super(context);
	}

	public UITabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
