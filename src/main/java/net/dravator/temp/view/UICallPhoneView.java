/*
 * Shows a confirm dialog with the given message and, on confirm, opens the dialer with the number
 * filled in; ACTION_DIAL does not place the call itself. The context must be an Activity, as it is
 * cast to one.
 */
package net.dravator.temp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话：先确认，再打开拨号
 */
public class UICallPhoneView {

	public static void showCallPhoneDialog(final Context context, final String message, final String phone) {
		// 网页的调用不在主线程，对话框须在主线程显示
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(context).setMessage(message)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The number is appended to "tel:" as given, e.g. "12345" becomes
								// tel:12345.
								context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
							}
						}).setNegativeButton("取消", null).show();
			}
		});
	}
}
