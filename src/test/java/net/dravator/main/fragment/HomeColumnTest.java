/*
 * Robolectric tests of the home page columns: two home fragments under the real home activity, and
 * the convenience grid and picture list under a bare support activity. The host helper adds a
 * fragment, runs the transaction, and drains any intents already started, so later intent checks
 * see only what the test's own clicks start. Rows arrive later, so each test waits on adapter
 * counts before it asserts. It then checks header contents, row view types, the guide overlay,
 * paging, and which screen each tap opens.
 */
package net.dravator.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.activity.SLSearchActivity;
import net.dravator.main.adapter.HomeAdapter;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.view.AbPullToRefreshView;
import net.dravator.temp.view.HomeTravelView;
import net.dravator.temp.view.RollingTextView;

public class HomeColumnTest extends AppTestCase {

	/**
	 * Set by host and read by started(), so started() always looks at the activity hosting the
	 * latest fragment.
	 */
	private FragmentActivity activity;

	private View host(ActivityController<? extends FragmentActivity> controller, Fragment fragment) {
		activity = controller.get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// The loop below pops every intent already started, so the next started() call returns one
		// caused by the test itself.
		activity.getSupportFragmentManager().executePendingTransactions();
		while (started() != null);
		return fragment.getView();
	}

	/** The home whose own first column has shown the guide once; its flag is cleared for the fragment under test. */
	private static ActivityController<FragmentHomeActivity> home() {
		ActivityController<FragmentHomeActivity> home = Robolectric.buildActivity(FragmentHomeActivity.class).setup();
		// The flag is cleared only after it has turned true, so the fragment under test starts
		// with it false, which the overlay checks rely on.
		waitFor(() -> SharedPreferencesDao.getHomeLead(home.get()));
		SharedPreferencesDao.saveHomeLead(home.get(), false);
		return home;
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call consumes one, and null
	 * means the queue is empty.
	 */
	private android.content.Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Reads the title of the ShowLinkedModel in the next started intent's "data" extra; if nothing
	 * was started, this throws a NullPointerException.
	 */
	private String startedLink() {
		return ((ShowLinkedModel) started().getSerializableExtra("data")).getTitle();
	}

	/**
	 * ListView returns a HeaderViewListAdapter only when headers or footers are present, which
	 * both lists under test have, so the cast holds.
	 */
	private static HeaderViewListAdapter rows(View root, int listId) {
		return (HeaderViewListAdapter) ((ListView) root.findViewById(listId)).getAdapter();
	}

	@Test
	public void carouselHomeFillsHeaderAndRowsWhoseTapsOpenTheirPages() {
		View root = host(home(), new HomeAdvCarouselFragment());
		HeaderViewListAdapter list = rows(root, R.id.mListView);
		HomeAdapter home = (HomeAdapter) list.getWrappedAdapter();
		// Position 0 is the header that holds the carousel, the tile and the rolling headline.
		View head = list.getView(0, null, null);
		HomeTravelView carousel = (HomeTravelView) head.findViewById(R.id.home_head_travel);
		TextView tile = (TextView) head.findViewById(R.id.tvTopTwo);
		// All three parts fill independently, so the wait needs 9 rows, 3 carousel adverts and a
		// non-empty tile at once.
		waitFor(() -> home.getCount() == 9 && carousel.getAlAdvertinfos().size() == 3 && tile.length() > 0);
		assertEquals("本地服务", tile.getText().toString());
		assertEquals("临江区召开2024年重点项目推进会", ((TextView) ((RollingTextView<?>) head.findViewById(R.id.rtTouTiao))
				.getCurrentView()).getText().toString());
		// Joining the view type of each of the 9 rows checks the whole layout order in one
		// assertion; for example, types 0,0,1,2,0,0,2,1,3 give "001200213".
		String types = "";
		for (int i = 0; i < 9; i++)
			types += home.getItemViewType(i);
		assertEquals("001200213", types);
		View overlay = root.findViewById(R.id.homeFrameLayout);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// A single ACTION_DOWN on the guide overlay is enough to hide it.
		overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.GONE, overlay.getVisibility());

		// Each click starts one intent, which started() then pops. Row 2 opens a photo set by
		// themeId, and row 4 opens item 5003 by id and also stores "5003" under key read5003.
		home.getView(2, null, null).performClick();
		assertEquals("5106", started().getStringExtra("themeId"));
		home.getView(4, null, null).performClick();
		assertEquals("5003", started().getStringExtra("id"));
		assertEquals("5003", SharedPreferencesBase.getInstance(activity).getStrParams("read5003"));
		home.getView(3, null, null).findViewById(R.id.ivAdvertImgOne).performClick();
		assertEquals("春季踏青摄影大赛", startedLink());
		// Rows 2 and 7 share view type 1, so row 7 is bound into row 2's view as convertView. The
		// checks confirm that the recycled view ends up with the first atlas image shown and the
		// second hidden.
		View atlas = home.getView(2, null, null);
		home.getView(7, atlas, null);
		assertEquals(View.VISIBLE, atlas.findViewById(R.id.ivNewsAtlas01).getVisibility());
		assertEquals(View.GONE, atlas.findViewById(R.id.ivNewsAtlas02).getVisibility());
	}

	@Test
	public void listHomeLoadsRowsAndShowsItsGuideOnce() {
		View root = host(home(), new HomeFragment());
		HeaderViewListAdapter list = rows(root, R.id.xListView);
		View overlay = root.findViewById(R.id.homeFrameLayout);
		waitFor(() -> list.getWrappedAdapter().getCount() == 9);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.GONE, overlay.getVisibility());
		// Position 0 of this list is a TextView refresh header. Clicking it reloads the list, and
		// the wait ends when its label is back to the pull-down text.
		TextView refresh = (TextView) list.getView(0, null, null);
		refresh.performClick();
		waitFor(() -> refresh.getText().toString().equals("下拉刷新"));
		assertEquals(9, list.getWrappedAdapter().getCount());
		// After the reload the list still holds 9 rows and the overlay stays hidden, so a refresh
		// does not bring the guide back.
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void convenienceGridPagesAndDoesItsSpecialLinks() {
		View paged = host(Robolectric.buildActivity(FragmentActivity.class).setup(), new ConventGridFragment("102"));
		GridView full = (GridView) paged.findViewById(R.id.gridView);
		View footer = ((AbPullToRefreshView) paged.findViewById(R.id.abPullToRefreshView)).getFooterView();
		// Column 102 gives a full page of 15 and then 5 more, so the footer is visible first and
		// hidden after the second page.
		waitFor(() -> full.getCount() == 15);
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		waitFor(() -> full.getCount() == 20);
		assertEquals(View.GONE, footer.getVisibility());

		GridView grid = (GridView) host(Robolectric.buildActivity(FragmentActivity.class).setup(),
				new ConventGridFragment("104")).findViewById(R.id.gridView);
		// Column 104 has 10 entries, and positions 7, 8, 9 and 0 each lead to a different action,
		// checked in turn.
		waitFor(() -> grid.getAdapter().getCount() == 10);
		grid.performItemClick(null, 7, 0);
		assertEquals(SLSearchActivity.class.getName(), started().getComponent().getClassName());
		grid.performItemClick(null, 8, 0);
		// Position 8 shows a share dialog. After the circle option and cancel are clicked, the
		// dialog is closed and the next started intent targets the WeChat entry activity.
		Dialog share = ShadowDialog.getLatestDialog();
		assertEquals("分享微信号", ((TextView) share.findViewById(R.id.tvUpdateTitle)).getText().toString());
		share.findViewById(R.id.ivCircle).performClick();
		share.findViewById(R.id.btnCancel).performClick();
		assertFalse(share.isShowing());
		assertEquals("net.dravator.d0403.wxapi.WXEntryActivity", started().getComponent().getClassName());
		grid.performItemClick(null, 9, 0);
		// Position 9 asks for confirmation before dialling, with the number in the dialog's
		// message.
		assertEquals("您确认拨打电话55501234吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		grid.performItemClick(null, 0, 0);
		assertEquals("美图临江", startedLink());
	}

	@Test
	public void pictureListPagesByFifteenOpensTappedItemAndIsRecreated() {
		HeaderViewListAdapter list = rows(host(Robolectric.buildActivity(FragmentActivity.class).setup(),
				new ConventPicFragment("102")), R.id.xListView);
		// For a footer position, HeaderViewListAdapter returns the footer view itself, so this
		// child is the live load-more view and later visibility checks see its updates.
		View more = ((ViewGroup) list.getView(list.getCount() - 1, null, null)).getChildAt(0);
		waitFor(() -> list.getWrappedAdapter().getCount() == 15);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		waitFor(() -> list.getWrappedAdapter().getCount() == 20);
		assertEquals(View.GONE, more.getVisibility());

		// The controller is kept so the activity can be recreated, and the list in the new
		// activity must load the same 5 items again.
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		ListView pics = (ListView) host(controller, new ConventPicFragment("105")).findViewById(R.id.xListView);
		waitFor(() -> pics.getCount() == 5);
		pics.performItemClick(null, 1, 0);
		assertEquals("航拍临江新城", startedLink());
		controller.recreate();
		ListView again = (ListView) controller.get().findViewById(R.id.xListView);
		waitFor(() -> again.getCount() == 5);
	}
}
