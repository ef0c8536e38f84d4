/*
 * Checks that XwxcOrZgwsActivity picks its list by the "tag" extra: "0" and "1" give different
 * titles and news. Its back button finishes it.
 */
package net.dravator.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;
import net.dravator.temp.bean.NewsModel;

public class XwxcOrZgwsActivityTest extends AppTestCase {

	/**
	 * Opens the screen with the tag, waits until the list holds count items plus the two extra
	 * rows, then checks the title and the first item, which sits at position 1.
	 */
	private XwxcOrZgwsActivity open(String tag, String title, int count, String firstNews) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), XwxcOrZgwsActivity.class).putExtra("tag", tag);
		XwxcOrZgwsActivity activity = Robolectric.buildActivity(XwxcOrZgwsActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.xListView);
		waitFor(() -> list.getCount() == count + 2);
		assertEquals(title, ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(firstNews, ((NewsModel) list.getItemAtPosition(1)).getTitle());
		return activity;
	}

	@Test
	public void tagPicksOnSiteOrNetNewsAndBackCloses() {
		open("0", "我在现场", 3, "现场：临江大桥夜间检修");
		XwxcOrZgwsActivity activity = open("1", "中国网事", 2, "网事：一封寄给三十年后的信");
		// Back must finish the screen itself.
		activity.findViewById(R.id.btnBack).performClick();
		assertTrue(activity.isFinishing());
	}
}
