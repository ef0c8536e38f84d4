/*
 * Robolectric tests that host the grid fragment in a bare support activity and check how it pages
 * and how it behaves offline. The show helper adds the fragment and runs the transaction at once,
 * so the grid and footer can be looked up right away. Rows load later, so each test calls waitFor
 * with a condition on the grid count before it asserts.
 */
package net.dravator.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;
import net.dravator.temp.view.AbPullToRefreshView;

public class GirdNoTitleFragmentTest extends AppTestCase {

	private FragmentActivity show(String mid) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GirdNoTitleFragment(mid)).commit();
		// Commit alone is asynchronous, so without this call the fragment's views would not be
		// attached yet and findViewById would return null.
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	@Test
	public void fullPageOffersMoreUntilAShortPageComes() {
		FragmentActivity host = show("102");
		GridView grid = (GridView) host.findViewById(R.id.gridView);
		View footer = ((AbPullToRefreshView) host.findViewById(R.id.abPullToRefreshView)).getFooterView();
		// A first page of 15 items in 3 columns leaves the load-more footer visible. One click
		// brings the count to 20, which means the next page held only 5, and the footer is then
		// hidden.
		waitFor(() -> grid.getCount() == 15);
		assertEquals(3, grid.getNumColumns());
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		waitFor(() -> grid.getCount() == 20);
		assertEquals(View.GONE, footer.getVisibility());
	}

	@Test
	public void offlineShowsNetworkError() {
		// Clearing the active network before the fragment is created makes it start offline, so it
		// must show the alert view instead of loading.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertEquals(View.VISIBLE, show("401").findViewById(R.id.alertView).getVisibility());
	}
}
