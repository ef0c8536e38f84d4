/*
 * Robolectric tests of the web fragment and the JavaScript bridge it registers on its WebView. The
 * open helper stores a client id, hosts the fragment for a URL, and returns the bridge object, so
 * tests call it as the page's script would. The tests check the parameters appended to loaded URLs
 * and the screens each bridge call starts. They also check the vote flow, where a call made before
 * login is replayed with the new user id once the activity resumes.
 */
package net.dravator.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;
import net.dravator.main.activity.NewsDetailActivity;
import net.dravator.main.common.JavaScriptInterface;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.activity.PhotoListActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;

public class WapFragmentTest extends AppTestCase {

	/**
	 * Kept as a controller so the vote test can pause and resume the activity.
	 */
	private ActivityController<FragmentActivity> host;
	private WebView webView;

	private JavaScriptInterface open(String url) {
		host = Robolectric.buildActivity(FragmentActivity.class).setup();
		// clientId c9 is stored before the fragment loads, so it appears in every loaded URL
		// below.
		host.get().getSharedPreferences("user", 0).edit().putString("clientId", "c9").commit();
		WapFragment fragment = new WapFragment(url, false, 1);
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.get().getSupportFragmentManager().executePendingTransactions();
		webView = (WebView) fragment.getView().findViewById(R.id.webView);
		// The fragment registered this object under JS_NAME, and the shadow WebView hands back
		// that same object.
		return (JavaScriptInterface) shadowOf(webView).getJavascriptInterface(WapFragment.JS_NAME);
	}

	private Intent next() {
		return shadowOf(host.get()).getNextStartedActivity();
	}

	@Test
	public void pageGetsCommonParamsAndItsCallsOpenTheirScreens() {
		UserModel user = new UserModel();
		user.setUserId(1);
		UIApplication.application.setUserModel(user);
		JavaScriptInterface js = open(server.baseUrl() + "page/news.html?id=5001");
		// userId and clientId are appended after the page's own query with '&'.
		assertEquals(server.baseUrl() + "page/news.html?id=5001&userId=1&clientId=c9", shadowOf(webView).getLastLoadedUrl());

		js.getNewsDetail("5001");
		Intent detail = next();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("5001", detail.getStringExtra("id"));

		js.startVideo("http://127.0.0.1/v.mp4", "视频");
		Intent video = next();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("video/*", video.getType());

		// Two image URLs with index 1, so the photo list opens on its second page.
		js.imgBrows(new String[] { server.baseUrl() + "img/news1.png", server.baseUrl() + "img/news2.png" }, 1);
		PhotoListActivity photos = Robolectric.buildActivity(PhotoListActivity.class, next()).setup().get();
		assertEquals(1, ((ViewPager) photos.findViewById(R.id.vpPhotos)).getCurrentItem());

		js.callPhone("55501234");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dial intent is started only when the main looper runs pending work, so the looper is
		// idled before reading it.
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:55501234", dial.getDataString());
	}

	@Test
	public void voteBeforeLoginAsksForLoginAndRevotesAsTheUserAfterIt() {
		UIApplication.application.setUserModel(null);
		JavaScriptInterface js = open(server.baseUrl() + "page/activity.html?id=201");
		String vote = server.baseUrl() + "page/activity.html?id=201&voteparam";

		// With no user set, this call shows the login toast and reloads the vote URL with userId=0
		// and votePage=2.
		js.userLogin(1, vote, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
		assertEquals(server.baseUrl() + "page/activity.html?id=201&userId=0&clientId=c9&votePage=2",
				shadowOf(webView).getLastLoadedUrl());

		js.GoLogin();
		ShadowActivity.IntentForResult login = shadowOf(host.get()).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// Login is started for a result with request code 100.
		assertEquals(100, login.requestCode);

		// This call is made before any user exists. Once a user with id 2 is set and the activity
		// pauses and resumes, the page reloads with userId=2 and votePage=3.
		js.userLogin(0, vote, 3);
		UserModel user = new UserModel();
		user.setUserId(2);
		UIApplication.application.setUserModel(user);
		host.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("id=201&userId=2&clientId=c9&votePage=3"));
	}
}
