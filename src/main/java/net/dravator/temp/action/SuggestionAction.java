/*
 * Submits feedback text with the user id, phone model, OS and app version. The whole reply is
 * parsed as a StatusModel.
 */
package net.dravator.temp.action;

import java.util.HashMap;

import android.content.Context;

import com.google.gson.Gson;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.common.PackageUtil;
import net.dravator.temp.common.PhoneUtil;

/**
 * 提交意见反馈：getData()为回复的StatusModel，请求失败时为null
 */
public class SuggestionAction extends BaseAction {

	/**
	 * Set by submitSugesstion before execute, and read later on the background thread.
	 */
	private String content;

	public SuggestionAction(Context context) {
		super(context);
	}

	/** 以当前用户提交反馈内容及设备信息 */
	public void submitSugesstion(String content) {
		this.content = content;
		execute(true);
	}

	@Override
	protected Object request(boolean isRefresh) {
		HashMap<String, String> para = new HashMap<String, String>();
		para.put("action", "General/AddSuggestion");
		// Needs a current user model; if none is set, getUserId fails on the background thread.
		para.put("userId", UIApplication.getInstance().getUserModel().getUserId() + "");
		para.put("content", content);
		para.put("phoneModel", PhoneUtil.getPhoneModel());
		para.put("phoneOs", PhoneUtil.getPhoneOs());
		para.put("version", PackageUtil.getPackageInfo().versionName);
		// Not paged; the refresh flag does not matter for this call.
		String json = post(para, false, true);
		try {
			// The whole reply is parsed, not just its data, so a failure reply still gives a
			// StatusModel carrying its status and message.
			return json == null ? null : new Gson().fromJson(json, StatusModel.class);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
