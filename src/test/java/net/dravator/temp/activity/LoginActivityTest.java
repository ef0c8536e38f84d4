/*
 * Robolectric tests of the login screen against the test server. The login helper fills both
 * fields and taps the button. The result comes back asynchronously, so each test waits before it
 * checks the activity's result, the application's user and the stored preferences.
 */
package net.dravator.temp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.file.SharedPreferencesDao;

public class LoginActivityTest extends AppTestCase {

	/**
	 * Returns as soon as the click is handled, before the server has answered.
	 */
	private LoginActivity login(String name, String password) {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		((EditText) activity.findViewById(R.id.etUserName)).setText(name);
		((EditText) activity.findViewById(R.id.etPassword)).setText(password);
		activity.findViewById(R.id.btnLogin).performClick();
		return activity;
	}

	@Test
	public void dataUserLogsInAndIsStored() {
		LoginActivity activity = login("test", "123456");
		// Success finishes with RESULT_OK. It also stores name, id 1 and the avatar URL both on
		// the application and in the preferences.
		waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("test", UIApplication.application.getUserModel().getUserName());
		assertEquals("test", SharedPreferencesDao.getUserName(activity));
		assertEquals(1, SharedPreferencesDao.getUserId(activity));
		assertTrue(SharedPreferencesDao.getUserHead(activity).endsWith("/img/avatar.png"));
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		// A wrong password shows the server's message as a toast, keeps the activity open and sets
		// no user.
		LoginActivity activity = login("test", "654321");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertNull(UIApplication.application.getUserModel());
	}
}
