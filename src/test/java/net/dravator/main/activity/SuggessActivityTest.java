/*
 * Checks SuggessActivity's feedback form against the server's "suggestion" records. submit fills
 * the field and taps send on a single activity shared across one test. alert reads the message the
 * screen shows. login puts a user with id 1 into UIApplication, and without it sending opens login
 * instead.
 */
package net.dravator.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import net.dravator.AppTestCase;
import net.dravator.d0403.R;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.data.TempHttpParams;

public class SuggessActivityTest extends AppTestCase {

	private SuggessActivity activity;

	/**
	 * Creates the activity only on the first call, so later submits in the same test reuse the
	 * same form and alert.
	 */
	private void submit(String text) {
		if (activity == null) {
			activity = Robolectric.setupActivity(SuggessActivity.class);
		}
		((EditText) activity.findViewById(R.id.etSuggess)).setText(text);
		activity.findViewById(R.id.tvRight).performClick();
	}

	private String alert() {
		// The message is the third child of the first child of alertView.
		ViewGroup box = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.alertView)).getChildAt(0);
		return ((TextView) box.getChildAt(2)).getText().toString();
	}

	private static void login() {
		UserModel user = new UserModel();
		user.setUserId(1);
		user.setUserName("test");
		UIApplication.application.setUserModel(user);
	}

	@Test
	public void refusesEmptyShortAndLongText() {
		login();
		int before = server.stored("suggestion").size();
		submit("   ");
		assertEquals(activity.getString(R.string.suggess_null), alert());
		// The length is measured after trimming: "  abcd  " has 8 characters but only 4 once the
		// spaces go, which is below the minimum of 5.
		submit("  abcd  ");
		assertEquals("内容必须在5到200个字符之间", alert());
		submit("字".repeat(201));
		assertEquals("内容必须在5到200个字符之间", alert());
		((EditText) activity.findViewById(R.id.etSuggess)).setText("字".repeat(200));
		assertTrue(activity.checkInput());
		assertEquals(before, server.stored("suggestion").size());
	}

	@Test
	public void sendsWhenLoggedInAndClosesAfterTheAlert() {
		login();
		submit("  路灯不亮了  ");
		String success = activity.getString(R.string.success_sugesstion);
		waitFor(() -> success.equals(alert()));
		List<Map<String, String>> all = server.stored("suggestion");
		Map<String, String> stored = all.get(all.size() - 1);
		// The server receives the trimmed text together with the logged-in user's id as a string.
		assertEquals("路灯不亮了", stored.get("content"));
		assertEquals("1", stored.get("userId"));
		assertFalse(activity.isFinishing());
		// The form stays open while the success alert shows and must close once the looper clock
		// moves 2 s ahead.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void refusedSendCanBeSentAgain() {
		login();
		int before = server.stored("suggestion").size();
		// A server that doesn't know the action answers with a failure status.
		TempHttpParams.appConfing[0] = server.baseUrl() + "old/";
		submit("路灯不亮了");
		View send = activity.findViewById(R.id.tvRight);
		// After the failure the send button must be enabled and clickable again. A new send to the
		// restored URL then stores exactly one record.
		waitFor(() -> send.isEnabled());
		assertTrue(send.isClickable());
		TempHttpParams.appConfing[0] = server.baseUrl();
		send.performClick();
		waitFor(() -> activity.getString(R.string.success_sugesstion).equals(alert()));
		assertEquals(before + 1, server.stored("suggestion").size());
	}

	@Test
	public void notLoggedInOpensLogin() {
		// With no user set, sending toasts a request to log in and starts LoginActivity.
		submit("路灯不亮了");
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
