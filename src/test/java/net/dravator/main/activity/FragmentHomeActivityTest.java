/*
 * Covers FragmentHomeActivity's bottom tabs and the news columns of its first tab. It also covers
 * the column editor, the activities tab, offline start from a cached index style, and restoring or
 * wiping a stored user on exit. The helpers read the screen through the children of
 * homeFrameLayout: index 0 is the news tab and index 1 the activities tab. List counts are read as
 * items plus two extra rows, and data rows start at position 1.
 */
package net.dravator.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.file.SharedPreferencesDao;

public class FragmentHomeActivityTest extends AppTestCase {

	/**
	 * Kept as a field so a test can drive the same activity through pause, stop and destroy after
	 * home returns it.
	 */
	private ActivityController<FragmentHomeActivity> controller;

	/**
	 * Builds and resumes a fresh home screen. It hands waitFor the condition that the news tab
	 * exists, shows five column tabs, and that its second page's list holds more than its two
	 * extra rows, meaning at least one news item has loaded.
	 */
	private FragmentHomeActivity home() {
		controller = Robolectric.buildActivity(FragmentHomeActivity.class).setup();
		FragmentHomeActivity activity = controller.get();
		waitFor(() -> tabView(activity, 0) != null && tabs(activity).size() == 5 && newsList(activity) != null && newsList(activity).getCount() > 2);
		return activity;
	}

	/**
	 * getChildAt returns null for an index past the last child, so this is null until the tab's
	 * view has been added.
	 */
	private static View tabView(FragmentHomeActivity activity, int tab) {
		return ((ViewGroup) activity.findViewById(R.id.homeFrameLayout)).getChildAt(tab);
	}

	private static List<String> tabs(FragmentHomeActivity activity) {
		ArrayList<String> titles = new ArrayList<String>();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) tabView(activity, 0).findViewById(R.id.tabTVNavigation)).getChildAt(0);
		for (int i = 0; i < tabs.getChildCount(); i++)
			titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
		return titles;
	}

	private static ListView newsList(FragmentHomeActivity activity) {
		ViewPager pager = (ViewPager) tabView(activity, 0).findViewById(R.id.viewPager);
		// Asks the adapter for page 1's fragment and reads its view, which is null until that
		// fragment has been laid out. That is why newsList can return null and home checks for it.
		View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
		return page == null ? null : (ListView) page.findViewById(R.id.xListView);
	}

	@Test
	public void newsTabShowsColumnsListsAndOpensDetail() {
		FragmentHomeActivity activity = home();
		assertEquals(Arrays.asList("头条", "本地", "国内国际", "便民", "图说临江"), tabs(activity));
		ListView list = newsList(activity);
		// Fifteen news items plus the two extra rows.
		assertEquals(15 + 2, list.getCount());
		// Position 1 is the first news item, directly after the extra row at 0. Its click must
		// start NewsDetailActivity carrying that item's id and the detail action.
		list.performItemClick(null, 1, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("5001", detail.getStringExtra("id"));
		assertEquals("News/GetNewsDetail", detail.getStringExtra("action"));
		((ViewGroup) list.getAdapter().getView(16, null, list)).getChildAt(0).performClick();
		// Index 16 is the last row of the 17 counted. Clicking its first child must load five more
		// items, which brings the count to 20 + 2.
		waitFor(() -> list.getCount() == 20 + 2);
		// After these requests the stored client id must no longer be empty.
		assertFalse(SharedPreferencesDao.getClientId(activity).isEmpty());
	}

	@Test
	public void columnAddedInEditorBecomesTab() {
		FragmentHomeActivity activity = home();
		View more = tabView(activity, 0).findViewById(R.id.ibtnColumnMore);
		// The first click opens the column editor. The second click, after a column is chosen,
		// closes it and applies the change.
		more.performClick();
		GridView bottom = (GridView) tabView(activity, 0).findViewById(R.id.gvBottomColumns);
		View cell = bottom.getAdapter().getView(0, null, bottom);
		assertEquals("政务公开", ((TextView) cell.findViewById(R.id.tvTitle)).getText().toString());
		// Clicking the title of the first cell in the bottom grid moves that column up. Once the
		// editor closes, it becomes the sixth tab, last in order.
		cell.findViewById(R.id.tvTitle).performClick();
		more.performClick();
		waitFor(() -> tabs(activity).size() == 6);
		assertEquals("政务公开", tabs(activity).get(5));
	}

	@Test
	public void activitiesTabListsAndOpensItem() {
		FragmentHomeActivity activity = home();
		activity.findViewById(R.id.rdbtnHuoDong).performClick();
		// The activities tab view is only added once its radio button is clicked, so the test
		// waits for child 1 to exist.
		waitFor(() -> tabView(activity, 1) != null);
		ListView list = (ListView) tabView(activity, 1).findViewById(R.id.xListView);
		waitFor(() -> list.getCount() == 4 + 2);
		assertEquals("活动", ((TextView) tabView(activity, 1).findViewById(R.id.tvTitle)).getText().toString());
		// Row 2 is the second activity item. Its ibtnLvyou button opens FragmentActivity with the
		// linked model serialized under "data".
		list.getAdapter().getView(2, null, list).findViewById(R.id.ibtnLvyou).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(FragmentActivity.class.getName(), page.getComponent().getClassName());
		ShowLinkedModel model = (ShowLinkedModel) page.getSerializableExtra("data");
		assertEquals(202, model.getId());
		// Building FragmentActivity from that same intent checks the page it leads to: the title
		// comes from the model, and the right button is visible.
		FragmentActivity linked = Robolectric.buildActivity(FragmentActivity.class, page).setup().get();
		assertEquals("亲子阅读周末", ((TextView) linked.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(View.VISIBLE, linked.findViewById(R.id.btnRight).getVisibility());
	}

	@Test
	public void tabsWithoutAFragmentOpenNothing() {
		// This activity is only created, not started or resumed. Clicking the "mine" button before
		// any data arrives must not fail.
		FragmentHomeActivity early = Robolectric.buildActivity(FragmentHomeActivity.class).create().get();
		early.findViewById(R.id.rdbtnMine).performClick();

		// Offline, the index style comes from the cache, here one that holds the news entry alone.
		SharedPreferencesBase.getInstance(UIApplication.application).saveParams("general/GetIndexStyle",
				"{\"status\":2002,\"data\":[{\"data\":[{\"title\":\"新闻\",\"linkedDataId\":\"1\"}]}]}");
		// Stopping the server makes the next home screen start with only the cached index style.
		// The field is set to null because this server is gone.
		server.stop();
		server = null;
		FragmentHomeActivity activity = Robolectric.buildActivity(FragmentHomeActivity.class).setup().get();
		waitFor(() -> tabView(activity, 0) != null);
		activity.findViewById(R.id.rdbtnHuoDong).performClick();
		activity.findViewById(R.id.rdbtnMine).performClick();
		// The condition waits until the activities tab view exists and the news tab is hidden,
		// after both buttons without a cached entry have been clicked.
		waitFor(() -> tabView(activity, 1) != null && !tabView(activity, 0).isShown());
		// The news button's label comes from the title of the one cached entry.
		assertEquals("新闻", ((TextView) activity.findViewById(R.id.rdbtnNews)).getText().toString());
	}

	@Test
	public void storedUserIsRestoredAndLevelTwoWipedWhenBackTwiceExits() {
		Context app = UIApplication.application;
		// Stores user name, id and level 2 in the "user" preferences, which home reads back into
		// UIApplication's user model.
		app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("userName", "editor")
				.putInt("userId", 2).putInt("userLevel", 2).commit();
		FragmentHomeActivity activity = home();
		assertEquals("editor", UIApplication.application.getUserModel().getUserName());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed and only shows the toast. The second one finishes the
		// activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
		// Destroying the finished activity is what clears the stored name to "" and drops the user
		// model for this level-2 user.
		controller.pause().stop().destroy();
		assertEquals("", SharedPreferencesDao.getUserName(app));
		assertNull(UIApplication.application.getUserModel());
	}
}
