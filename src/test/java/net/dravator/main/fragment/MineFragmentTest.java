/*
 * Robolectric tests of the mine tab on the home activity, with and without a signed-in user. The
 * show helper waits for the tab container to fill, switches to the mine tab, and returns the user
 * name view once it exists. The avatar test drives the pick chain by hand. The home activity
 * starts the picture selector for a result, and the selector starts the image picker for a result.
 * The picker's result goes to the selector, then the selector's result goes back to home. The test
 * then checks the stored URL and the bytes the server received.
 */
package net.dravator.main.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.activity.SelectPicActivity;
import net.dravator.main.activity.SuggessActivity;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.file.SharedPreferencesDao;

public class MineFragmentTest extends AppTestCase {

	/**
	 * Set by show(), and read by started() and the tests to find views and started intents.
	 */
	private FragmentHomeActivity host;

	/** Opens the home screen and its mine tab once the tabs have arrived. */
	private TextView show() {
		host = Robolectric.setupActivity(FragmentHomeActivity.class);
		waitFor(() -> ((ViewGroup) host.findViewById(R.id.homeFrameLayout)).getChildCount() > 0);
		host.findViewById(R.id.rdbtnMine).performClick();
		// The tab's views appear only after the click is handled, so the lookup is polled until
		// the name view exists.
		waitFor(() -> host.findViewById(R.id.tvUserName) != null);
		return (TextView) host.findViewById(R.id.tvUserName);
	}

	/**
	 * Pops the next started intent and returns its target class name; it throws if nothing was
	 * started.
	 */
	private String started() {
		return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsUserOpensFeedbackAndUploadsPickedAvatar() throws Exception {
		UserModel user = new UserModel();
		user.setUserId(1);
		user.setUserName("test");
		// The user is placed on the application before show(), so the tab shows this name instead
		// of the login prompt.
		UIApplication.application.setUserModel(user);
		assertEquals("test", show().getText().toString());
		host.findViewById(R.id.tvSuggess).performClick();
		assertEquals(SuggessActivity.class.getName(), started());

		host.findViewById(R.id.ivHead).performClick();
		IntentForResult select = shadowOf(host).getNextStartedActivityForResult();
		// The selector is built from the intent home asked a result for, so it receives the same
		// extras.
		SelectPicActivity pick = Robolectric.buildActivity(SelectPicActivity.class, select.intent).setup().get();
		IntentForResult picker = shadowOf(pick).getNextStartedActivityForResult();
		assertEquals("image/*", picker.intent.getType());
		File png = new File(pick.getCacheDir(), "head.png");
		// Writing a real 4x4 PNG gives the upload actual bytes to compare with what the server
		// stored.
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(pick).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		assertTrue(pick.isFinishing());
		// Forwards the selector's own result code and intent to home, which completes the chain
		// before the upload is awaited.
		shadowOf(host).receiveResult(select.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		waitFor(() -> user.getImgUrl() != null);
		// The avatar file is named after user id 1, and the same URL is kept as the stored head.
		assertTrue(user.getImgUrl().endsWith("/img/avatar_1.png"));
		assertEquals(user.getImgUrl(), SharedPreferencesDao.getUserHead(host));
		assertArrayEquals(Files.readAllBytes(png.toPath()), server.storedImage("avatar_1.png"));
	}

	@Test
	public void withoutUserOffersLogin() {
		// With no user set, the tab shows the login prompt, and tapping the head starts login.
		assertEquals("点击登录", show().getText().toString());
		host.findViewById(R.id.ivHead).performClick();
		assertEquals(LoginActivity.class.getName(), started());
	}
}
