/*
 * Checks SLSearchActivity, which looks up an order by serial number. search types the number and
 * taps the search button. A known number fills the header and an expandable history in which only
 * one group stays open. An unknown number toasts the server's message, and a blank field is
 * refused.
 */
package net.dravator.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;

public class SLSearchActivityTest extends AppTestCase {

	private SLSearchActivity search(String serialNumber) {
		SLSearchActivity activity = Robolectric.setupActivity(SLSearchActivity.class);
		((EditText) activity.findViewById(R.id.etSLSearch)).setText(serialNumber);
		activity.findViewById(R.id.tvSearch).performClick();
		return activity;
	}

	@Test
	public void knownNumberFillsHeaderAndHistoryWithOneGroupOpen() {
		SLSearchActivity activity = search("SL20240315001");
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.eList);
		// Three history groups are expected for this order, under one header view.
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3);
		assertEquals("SL20240315001", ((TextView) activity.findViewById(R.id.tvOrderCode)).getText().toString());
		assertEquals("个体工商户设立登记", ((TextView) activity.findViewById(R.id.tvProceedingName)).getText().toString());
		assertEquals(1, list.getHeaderViewsCount());
		list.expandGroup(0);
		// Opening group 1 must collapse group 0, so at most one group is open at a time.
		list.expandGroup(1);
		assertFalse(list.isGroupExpanded(0));
		assertTrue(list.isGroupExpanded(1));

		// An order without history yet shows no rows of the one before.
		((EditText) activity.findViewById(R.id.etSLSearch)).setText("SL20240501003");
		activity.findViewById(R.id.tvSearch).performClick();
		waitFor(() -> ((TextView) activity.findViewById(R.id.tvOrderCode)).getText().toString().equals("SL20240501003"));
		// The adapter must be emptied, not kept from the previous search, when the new order has
		// no history.
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 0);
	}

	@Test
	public void unknownNumberToastsServerMessage() {
		search("SL-NONE");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("未查询到该办件编号，请核对后重新输入", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyFieldIsRefused() {
		// A field of only spaces is refused at once, with no request, so the toast is read without
		// waiting.
		search("  ");
		assertEquals("查询内容不能为空", ShadowToast.getTextOfLatestToast());
	}
}
