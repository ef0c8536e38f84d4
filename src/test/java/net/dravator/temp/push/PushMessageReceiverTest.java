/*
 * Checks that a pushed message whose JSON payload holds a title and linkUrl, arriving while no
 * screen is open, starts WapDetailActivity, which shows that title and loads the link with userId
 * and clientId added. It also checks that closing that page starts StartPageActivity.
 */
package net.dravator.temp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;
import net.dravator.main.activity.StartPageActivity;
import net.dravator.main.activity.WapDetailActivity;
import net.dravator.temp.application.UIApplication;

public class PushMessageReceiverTest extends AppTestCase {

	@Test
	public void pushedMessageOpensItsPageThatLeavesToStartPageWhenAppWasNotOpened() {
		String link = server.baseUrl() + "page/news.html";
		PushManager.getInstance().pushMessage(UIApplication.application, "{\"title\":\"推送\",\"linkUrl\":\"" + link + "\"}");
		// The pushed broadcast is handled on the main looper, so queued work must run before the
		// started activity can be read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(UIApplication.application).getNextStartedActivity();
		assertEquals(WapDetailActivity.class.getName(), opened.getComponent().getClassName());

		WapDetailActivity page = Robolectric.buildActivity(WapDetailActivity.class, opened).setup().get();
		assertEquals("推送", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
		String loaded = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
		// Only the prefix is compared because the clientId value is not fixed here; on failure the
		// message shows the loaded URL.
		assertTrue(loaded, loaded.startsWith(link + "?userId=0&clientId="));
		page.finish();
		assertEquals(StartPageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
