/*
 * Checks that BasePageActivity puts one tab per title under its navigation strip when given pages
 * and titles. Clicking a tab must move the current page and recolor that tab.
 */
package net.dravator.main.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;

public class BasePageActivityTest extends AppTestCase {

	@Test
	public void addDataShowsPagesUnderTheirTabsAndCurrentPageFollowsPager() {
		BasePageActivity activity = Robolectric.setupActivity(BasePageActivity.class);
		// The fragments and the titles are passed as parallel lists, so title i labels page i.
		activity.addData(new ArrayList<Fragment>(Arrays.asList(new Fragment(), new Fragment())),
				new ArrayList<Object>(Arrays.asList("要闻", "本地")));
		ShadowLooper.idleMainLooper();
		// The first child of the tabTVNavigation view holds the tab TextViews, one per title, in
		// order.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabTVNavigation)).getChildAt(0);
		assertEquals(2, tabs.getChildCount());
		assertEquals("本地", ((TextView) tabs.getChildAt(1)).getText().toString());
		// Clicking the second tab must make currentPage report 1, which shows the pager followed
		// the tab.
		tabs.getChildAt(1).performClick();
		assertEquals(1, activity.currentPage());
		assertEquals(0xFFD43D3D, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
	}
}
