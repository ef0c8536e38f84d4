package net.dravator.temp.common;

import android.os.SystemClock;

import net.dravator.d0403.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.dialog.ToastView;

/**
 * Press back twice to leave: the second press must come within 2 seconds of the first.
 */
public class ExitAppEvent {

	private static final long INTERVAL = 2000;

	private static long firstTime = -1;

	/**
	 * true when this call comes within 2 seconds of the remembered one; otherwise remembers this
	 * call's time, toasts that another press leaves, and returns false.
	 */
	public static boolean exit() {
		long now = SystemClock.elapsedRealtime();
		if (firstTime >= 0 && now - firstTime < INTERVAL) {
			return true;
		}
		firstTime = now;
		ToastView.showToast(UIApplication.application.getString(R.string.exit_again));
		return false;
	}
}
