package net.dravator.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

	private static Intent after3s(Activity activity) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void splashOpensHomeThenStartImageWhoseLinkOpensPageThenHome() {
		StartPageActivity first = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		SharedPreferencesBase store = SharedPreferencesBase.getInstance(first);
		waitFor(() -> UIApplication.application.getParam("homeItems") != null && !store.getStrParams("startImg").isEmpty());
		assertOpens(FragmentHomeActivity.class, after3s(first));

		StartPageActivity second = Robolectric.buildActivity(StartPageActivity.class).setup().get();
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
		assertOpens(FragmentHomeActivity.class, shadowOf(page).getNextStartedActivity());

		StartImgActivity untouched = Robolectric.buildActivity(StartImgActivity.class, startImg).setup().get();
		assertOpens(FragmentHomeActivity.class, after3s(untouched));
	}

	@Test
	public void guideTapOnLastPageOpensHome() {
		NoviceGuideActivity guide = Robolectric.buildActivity(NoviceGuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guideViewPager);
		assertEquals(2, pager.getAdapter().getCount());
		pager.findViewWithTag("1").performClick();
		assertOpens(FragmentHomeActivity.class, shadowOf(guide).getNextStartedActivity());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void webDetailFromPushLeavesToStartPage() {
		Bundle extras = new Bundle();
		extras.putString("linkUrl", server.baseUrl() + "page/news.html");
		extras.putString("title", "推送");
		extras.putBoolean("push", true);
		Intent intent = new Intent(UIApplication.application, WapDetailActivity.class).putExtras(extras);
		WapDetailActivity detail = Robolectric.buildActivity(WapDetailActivity.class, intent).setup().get();
		assertEquals("推送", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
		detail.finish();
		assertOpens(StartPageActivity.class, shadowOf(detail).getNextStartedActivity());
	}
}
