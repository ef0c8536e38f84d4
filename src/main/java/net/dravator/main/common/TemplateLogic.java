package net.dravator.main.common;

import android.content.Context;
import android.support.v4.app.Fragment;

import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;

/** SKELETON (issue 6 owner replaces it) */
public class TemplateLogic {

	public static Fragment skipToTemplate(Context context, ShowLinkedModel model, int mode) {
		return null;
	}

	public static void skipToDetail(Context context, NewsModel model) {
	}
}
