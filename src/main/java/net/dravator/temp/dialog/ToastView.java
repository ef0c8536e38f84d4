/*
 * Shows a short toast with the application context; off the main thread it posts itself to the
 * main looper, where the same check passes.
 */
package net.dravator.temp.dialog;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import net.dravator.temp.application.UIApplication;

/**
 * 全局提示
 */
public class ToastView {

	/** 可在任意线程调用（如网页的JS回调），提示总在主线程显示 */
	public static void showToast(final String msg) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(UIApplication.application, msg, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					showToast(msg);
				}
			});
		}
	}
}
