package net.dravator.temp.common;

import android.os.SystemClock;

/**
 * Press back twice to leave: the second press must come within 2 seconds of the first.
 */
public class ExitAppEvent {

	private static final long INTERVAL = 2000;

	private static long firstTime = -1;

	/**
	 * true when this call comes within 2 seconds of the remembered one; otherwise remembers this
	 * call's time and returns false.
	 */
	public static boolean exit() {
		long now = SystemClock.elapsedRealtime();
		if (firstTime >= 0 && now - firstTime < INTERVAL) {
			return true;
		}
		firstTime = now;
		return false;
	}
}
