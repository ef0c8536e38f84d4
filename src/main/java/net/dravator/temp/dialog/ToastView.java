package net.dravator.temp.dialog;

import android.widget.Toast;

import net.dravator.temp.application.UIApplication;

/**
 * 全局提示
 */
public class ToastView {

	public static void showToast(String msg) {
		Toast.makeText(UIApplication.application, msg, Toast.LENGTH_SHORT).show();
	}
}
