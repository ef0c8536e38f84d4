package net.dravator.temp.common;

import java.util.Locale;

/**
 * Time formatting for the player.
 */
public class SimpleDate {

	/**
	 * A play position in milliseconds as "mm:ss".
	 */
	public static String getTime(int millis) {
		int seconds = millis / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
