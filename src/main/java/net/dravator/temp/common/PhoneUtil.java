package net.dravator.temp.common;

import android.os.Build;

/**
 * The device's model and system version, sent with feedback.
 */
public class PhoneUtil {

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getPhoneOs() {
		return "Android " + Build.VERSION.RELEASE;
	}
}
