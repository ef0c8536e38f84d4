/*
 * Drives the app end to end under Robolectric instead of testing one class. main runs this class
 * through JUnit and turns the result into an exit code. start points the app at a BackendServer
 * and then keeps opening the launcher activity and each activity it starts next. Before following
 * a screen it lets that screen's background requests finish and its delayed posts run. When a
 * screen starts nothing further, start prints that screen's visible text and the text of each
 * dialog still showing. settle and texts are the helpers for waiting and for walking views.
 */
package net.dravator;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.dravator.server.BackendServer;
import net.dravator.temp.data.TempHttpParams;

/**
 * The README's start command, not a test: Robolectric makes the manifest's Application, then this
 * starts the launcher activity against the server replacement, follows every screen it opens after
 * the screen's requests are answered and 3 s have passed, and prints the screen it lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	public static void main(String[] args) {
		// Runs the class with JUnit's own runner so the RobolectricTestRunner set by @RunWith is
		// used; a plain main has no Android environment.
		Result result = new JUnitCore().run(StartApp.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		// Exits with 0 only when the single test passed, so a shell can check the outcome.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		BackendServer server = BackendServer.start(0);
		// The server's base URL goes into the first slot of the app's config array before any
		// activity exists, so the first screen's requests already go there.
		TempHttpParams.appConfing[0] = server.baseUrl();
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = null;
		// Each pass opens one screen; the loop stops on the first screen that started no activity,
		// and activity then holds that screen.
		while (intent != null) {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup drives the activity through create, start and resume, so requests fired in
			// those callbacks are already queued when settle runs.
			activity = Robolectric.buildActivity(screen, intent).setup().get();
			settle();
			// Moves the paused main looper's clock 3 s ahead so delayed posts such as a splash
			// timer fire. The second settle waits out any requests those posts start.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			settle();
			intent = shadowOf(activity).getNextStartedActivity();
		}
		StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getName() + "\n");
		texts(activity.getWindow().getDecorView(), out);
		// ShadowDialog remembers every dialog ever shown, so isShowing filters out the ones
		// already dismissed.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				out.append("Dialog:\n");
				texts(dialog.getWindow().getDecorView(), out);
			}
		}
		System.out.print(out);
		server.stop();
	}

	/** Runs the main looper until no request is in flight. */
	private static void settle() throws InterruptedException {
		// AsyncTask's shared pool is a ThreadPoolExecutor, and the cast gives access to its active
		// count and queue.
		ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// The loop body runs at least once. The short sleep gives worker threads time to post
		// results back before the looper is drained again.
		do {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		} while (requests.getActiveCount() > 0 || !requests.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle());
	}

	/**
	 * Walks the tree depth first and appends each non-empty TextView text as an indented line. A
	 * view that is not shown, or has no visible area on screen, is skipped together with its whole
	 * subtree.
	 */
	private static void texts(View view, StringBuilder out) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		// The instanceof test sits in the loop condition, so a view that is not a ViewGroup simply
		// runs zero iterations.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), out);
		}
	}
}
