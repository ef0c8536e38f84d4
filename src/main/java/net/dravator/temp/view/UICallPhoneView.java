package net.dravator.temp.view;

import android.content.Context;

/** SKELETON (issue 5 owner replaces it) */
public class UICallPhoneView {

	public static void showCallPhoneDialog(Context context, String message, String phone) {
	}
}
