package net.dravator.temp.help;

import android.content.Context;
import android.widget.TextView;

/** SKELETON (issue 5 owner replaces it) */
public class UtilsMethod {

	public static void submitShareLog(Context context, String newsId, String platform) {
	}

	public static void hasRead(TextView textView, int id) {
	}

	public static void read(int id) {
	}
}
