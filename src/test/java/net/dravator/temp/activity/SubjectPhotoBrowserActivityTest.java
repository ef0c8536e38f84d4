/*
 * Robolectric test that opens the photo set browser with a theme id, a like count and a title. It
 * waits for the pager's adapter to arrive and then checks the caption, counter and header texts
 * while paging.
 */
package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;

public class SubjectPhotoBrowserActivityTest extends AppTestCase {

	@Test
	public void photoSetSwipesWithItsTexts() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectPhotoBrowserActivity.class);
		intent.putExtra("themeId", "5106").putExtra("up", "88").putExtra("title", "图集：城南湿地公园花开正盛");
		SubjectPhotoBrowserActivity activity = Robolectric.buildActivity(SubjectPhotoBrowserActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vpPhotos);
		waitFor(() -> pager.getAdapter() != null);
		TextView text = (TextView) activity.findViewById(R.id.tvPhotoText);
		assertEquals(3, pager.getAdapter().getCount());
		// The caption is position/total, two spaces, then that photo's text. Moving to item 1
		// updates it to 2/3 with the second text.
		assertEquals("1/3  郁金香花海吸引众多市民前来观赏", text.getText().toString());
		pager.setCurrentItem(1);
		assertEquals("2/3  小朋友在花丛中合影", text.getText().toString());
		assertEquals("赞 88", ((TextView) activity.findViewById(R.id.tvUp)).getText().toString());
		assertEquals("图集：城南湿地公园花开正盛", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
	}
}
