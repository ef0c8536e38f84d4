/*
 * Robolectric tests of the news list with an advert carousel. The show helper hosts the fragment
 * in a bare support activity and returns the list's adapter, whose headers and footer the tests
 * read by position. The tests check the rows and adverts of one column, that the carousel advances
 * only while the activity is resumed, paging from 15 to 20, and the offline alert.
 */
package net.dravator.temp.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.view.HomeTravelView;

public class ListWithAdvFragmentTest extends AppTestCase {

	/**
	 * Kept as a controller so a test can pause the host activity.
	 */
	private ActivityController<FragmentActivity> host;

	/** Hosts the page; returns its list's adapter (headers: refresh bar, carousel; footer: load more). */
	private HeaderViewListAdapter show(Fragment page) {
		host = Robolectric.buildActivity(FragmentActivity.class).setup();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		host.get().getSupportFragmentManager().executePendingTransactions();
		return (HeaderViewListAdapter) ((ListView) host.get().findViewById(R.id.xListView)).getAdapter();
	}

	/**
	 * For a footer position, HeaderViewListAdapter returns the footer view itself, so its first
	 * child is the live load-more view. It is static so the other list test can reuse it.
	 */
	static View loadMore(HeaderViewListAdapter list) {
		return ((ViewGroup) list.getView(list.getCount() - 1, null, null)).getChildAt(0);
	}

	@Test
	public void newsUnderAdvertsThatPlayOnlyWhileResumed() {
		HeaderViewListAdapter list = show(new ListWithAdvFragment("403"));
		// Position 1 is the second header, the carousel.
		HomeTravelView adverts = (HomeTravelView) list.getView(1, null, null);
		waitFor(() -> list.getWrappedAdapter().getCount() == 3 && adverts.getAlAdvertinfos().size() == 2);
		// Positions 0 and 1 are headers, so item 2 is the first news row.
		assertEquals("居住证办理指南", ((NewsModel) list.getItem(2)).getTitle());
		assertEquals(View.VISIBLE, adverts.getVisibility());
		// Three rows is fewer than the 15 of a full page, so load-more stays hidden.
		assertEquals(View.GONE, loadMore(list).getVisibility());
		ViewPager pager = adverts.getViewPager();
		// After 3 s of idle the carousel moves from page 0 to 1, and 3 more seconds while paused
		// leave it at 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, pager.getCurrentItem());
		host.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void fullPageOffersMoreUntilAShortPageComes() {
		HeaderViewListAdapter list = show(new ListWithAdvFragment("102"));
		waitFor(() -> list.getWrappedAdapter().getCount() == 15);
		View footer = loadMore(list);
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		waitFor(() -> list.getWrappedAdapter().getCount() == 20);
		assertEquals(View.GONE, footer.getVisibility());
	}

	@Test
	public void offlineShowsNetworkError() {
		// Clearing the active network before hosting makes the fragment start offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		show(new ListWithAdvFragment("403"));
		assertEquals(View.VISIBLE, host.get().findViewById(R.id.alertView).getVisibility());
	}
}
