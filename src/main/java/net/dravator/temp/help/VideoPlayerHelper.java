/*
 * Hands a video URL to whichever installed app accepts a VIEW intent with a video MIME type,
 * starting it from the given activity.
 */
package net.dravator.temp.help;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 用系统播放器播放视频
 */
public class VideoPlayerHelper {

	public static void palyVideo(String url, Activity activity, Object extra) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), "video/*");
		activity.startActivity(intent);
	}
}
