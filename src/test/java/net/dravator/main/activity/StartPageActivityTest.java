/*
 * Covers the start flow: the splash, the guide on first start, and the start image with its link
 * page. After3s stands in for the splash delay by moving the main looper clock 3 s forward, then
 * returns whichever screen was started. Each step builds the next activity from the intent the
 * previous one started.
 */
package net.dravator.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.file.SharedPreferencesBase;

public class StartPageActivityTest extends AppTestCase {

	/**
	 * Returns null if nothing was started within those 3 s.
	 */
	private static Intent after3s(Activity activity) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void splashOpensHomeThenStartImageWhoseLinkOpensPageThenHome() {
		// Marks the guide as already seen, so the splash goes to home or to the start image.
		SharedPreferencesBase.getInstance(UIApplication.application).saveParams("guid", true);
		StartPageActivity first = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		SharedPreferencesBase store = SharedPreferencesBase.getInstance(first);
		// On the first start the start image is only cached, not yet in memory, so the splash goes
		// to home.
		waitFor(() -> UIApplication.application.getParam("homeItems") != null && !store.getStrParams("startImg").isEmpty());
		assertOpens(FragmentHomeActivity.class, after3s(first));

		StartPageActivity second = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		// The second start finds the cached image and publishes it as the "startImg" param, so the
		// splash opens StartImgActivity.
		waitFor(() -> UIApplication.application.getParam("startImg") != null);
		Intent startImg = after3s(second);
		assertOpens(StartImgActivity.class, startImg);
		StartImgActivity image = Robolectric.buildActivity(StartImgActivity.class, startImg).setup().get();
		image.findViewById(R.id.ivStartImg).performClick();
		Intent link = shadowOf(image).getNextStartedActivity();
		assertOpens(FragmentActivity.class, link);
		assertTrue(link.getStringExtra("startImgLinkUrl").endsWith("/page/activity.html?id=201"));
		FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class, link).setup().get();
		assertEquals("春季踏青摄影大赛", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
		page.finish();
		// Finishing the linked page must start home, so the link does not end the app.
		assertOpens(FragmentHomeActivity.class, shadowOf(page).getNextStartedActivity());

		// A start image nobody taps must lead to home after the same 3 s.
		StartImgActivity untouched = Robolectric.buildActivity(StartImgActivity.class, startImg).setup().get();
		assertOpens(FragmentHomeActivity.class, after3s(untouched));
	}

	@Test
	public void firstStartOpensGuideWhoseLastPageOpensHomeAndNextStartDoesNot() {
		// Fresh preferences mean the guide has not been seen, so the splash opens the guide.
		Intent opened = after3s(Robolectric.buildActivity(StartPageActivity.class).setup().get());
		assertOpens(NoviceGuideActivity.class, opened);
		// Leaving the guide and coming back keeps its pages.
		NoviceGuideActivity guide = Robolectric.buildActivity(NoviceGuideActivity.class, opened).setup().pause().resume().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guideViewPager);
		assertEquals(2, pager.getAdapter().getCount());
		// The view tagged "1" belongs to the second and last page, and clicking it leaves the
		// guide.
		pager.findViewWithTag("1").performClick();
		assertOpens(FragmentHomeActivity.class, shadowOf(guide).getNextStartedActivity());
		assertTrue(guide.isFinishing());

		Intent next = after3s(Robolectric.buildActivity(StartPageActivity.class).setup().get());
		// The guide must now be marked as seen, so the next splash goes somewhere other than the
		// guide.
		assertNotEquals(NoviceGuideActivity.class.getName(), next.getComponent().getClassName());
	}
}
