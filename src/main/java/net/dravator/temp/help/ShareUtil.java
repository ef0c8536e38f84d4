package net.dravator.temp.help;

import android.content.Context;

import net.dravator.temp.bean.NewsDetailModel;

/** SKELETON (issue 5 owner replaces it) */
public class ShareUtil {

	public static ShareUtil getStance(Context context) {
		return new ShareUtil();
	}

	public void shareNews(NewsDetailModel model, String newsId) {
	}

	public void shareWeiXin(String title, String content, String url, android.graphics.Bitmap thumb) {
	}

	public void shareWeiXinCircle(String title, String content, String url, android.graphics.Bitmap thumb) {
	}
}
