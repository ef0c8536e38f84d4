/*
 * Two small static helpers: one posts a share log to the server through RequestAction, the other
 * marks and checks items as read under a "read" + id key in SharedPreferencesBase. Both use the
 * same key shape, so after read(id), hasRead shows that id grey.
 */
package net.dravator.temp.help;

import android.content.Context;
import android.widget.TextView;

import net.dravator.d0403.R;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.file.SharedPreferencesBase;

/**
 * 分享记录与新闻已读标记
 */
public class UtilsMethod {

	/** 向服务器提交一次分享记录 */
	public static void submitShareLog(Context context, String newsId, String platform) {
		UserModel user = UIApplication.application.getUserModel();
		RequestpPara para = new RequestpPara();
		para.getPara().put("action", "General/ShareLog");
		para.getPara().put("newsId", newsId);
		// With no logged-in user the log is sent with userId "0".
		para.getPara().put("userId", user != null ? user.getUserId() + "" : "0");
		para.getPara().put("platform", platform);
		RequestAction action = new RequestAction(context.getApplicationContext());
		action.setRequestpPara(para);
		action.execute(true);
	}

	/** 已读的标题显示为灰色 */
	public static void hasRead(TextView textView, int id) {
		// Any non-empty stored value counts as read; read() stores the id itself, e.g. key
		// "read12" holds "12".
		boolean read = SharedPreferencesBase.getInstance(UIApplication.application).getStrParams("read" + id).length() > 0;
		textView.setTextColor(textView.getResources().getColor(read ? R.color.text_gray : R.color.text_dark));
	}

	/** 标记为已读，与HomeAdapter的标记相同 */
	public static void read(int id) {
		SharedPreferencesBase.getInstance(UIApplication.application).saveParams("read" + id, id + "");
	}
}
