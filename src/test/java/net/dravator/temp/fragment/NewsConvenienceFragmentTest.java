/*
 * Robolectric tests of the column news list. One test loads column 402, checks a row title and the
 * hidden load-more footer, then recreates the activity and waits for the same three rows to load
 * again. The other test clears the network first and expects the alert view.
 */
package net.dravator.temp.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;

public class NewsConvenienceFragmentTest extends AppTestCase {

	/**
	 * Kept so the test can recreate the host activity.
	 */
	private ActivityController<FragmentActivity> controller;

	private FragmentActivity show(String mid) {
		controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity host = controller.get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsConvenienceFragment(mid)).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	@Test
	public void columnNewsFillTheList() {
		ListView listView = (ListView) show("402").findViewById(R.id.xListView);
		HeaderViewListAdapter list = (HeaderViewListAdapter) listView.getAdapter();
		waitFor(() -> list.getWrappedAdapter().getCount() == 3);
		// The row at position 1 is bound with the ListView as its parent and must show the notice
		// title.
		View row = list.getView(1, null, listView);
		assertEquals("本周停水停电通知", ((TextView) row.findViewById(R.id.tvtext)).getText().toString());
		// Three rows is less than a full page, so the load-more footer shared from the other list
		// test stays hidden.
		assertEquals(View.GONE, ListWithAdvFragmentTest.loadMore(list).getVisibility());

		// Re-created by the system, the fragment loads the same column again.
		controller.recreate();
		ListView again = (ListView) controller.get().findViewById(R.id.xListView);
		waitFor(() -> ((HeaderViewListAdapter) again.getAdapter()).getWrappedAdapter().getCount() == 3);
	}

	@Test
	public void offlineShowsNetworkError() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// With no active network, the fragment shows the alert view on creation.
		assertEquals(View.VISIBLE, show("402").findViewById(R.id.alertView).getVisibility());
	}
}
