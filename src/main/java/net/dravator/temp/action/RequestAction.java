/*
 * General request driven by a RequestpPara. It posts the parameters, optionally caches refresh
 * replies, then either hands the reply to an IndepenAnalysis or converts it with Gson to the
 * target class. When that conversion gives nothing, the raw reply string is returned so that
 * failureMsg can read it.
 */
package net.dravator.temp.action;

import android.content.Context;

import com.google.gson.Gson;

import net.dravator.d0403.R;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.file.SharedPreferencesBase;

/**
 * 通用请求：结果按RequestpPara的目标类解析（不符合时为原始回复），可缓存、分页或自行解析
 */
public class RequestAction extends BaseAction {

	/**
	 * Custom parser, used only when the parameters set isIndepenAnalysis and one has been
	 * assigned.
	 */
	public interface IndepenAnalysis {
		Object parseData(String jsonResult);
	}

	private RequestpPara requestpPara;
	private IndepenAnalysis indepenAnalysis;

	public RequestAction(Context context) {
		super(context);
	}

	public void setRequestpPara(RequestpPara requestpPara) {
		this.requestpPara = requestpPara;
	}

	public void setIndepenAnalysis(IndepenAnalysis indepenAnalysis) {
		this.indepenAnalysis = indepenAnalysis;
	}

	/** 请求结果不是目标类时给用户的提示：失败回复的msg，无回复或无法解析时为网络错误 */
	public static String failureMsg(Object result) {
		// Only a String result is read as a StatusModel. A failure reply with a msg yields that
		// msg; null, a parsed object or a reply without msg yields the network_error string.
		StatusModel status = result instanceof String ? GsonTools.getObject((String) result, StatusModel.class) : null;
		return status != null && status.getMsg() != null ? status.getMsg()
				: UIApplication.application.getString(R.string.network_error);
	}

	@Override
	protected Object request(boolean isRefresh) {
		RequestpPara para = requestpPara;
		String json = post(para.getPara(), para.isPage, isRefresh);
		// Caching applies only to refreshes. A success reply is saved under the cache key. A
		// network failure (null) falls back to the cached reply. A non-success reply that did
		// arrive is neither saved nor replaced.
		if (para.isCache && isRefresh) {
			SharedPreferencesBase cache = SharedPreferencesBase.getInstance(context);
			if (successData(json) != null) {
				cache.saveParams(para.getCacheKey(), json);
			} else if (json == null) {
				json = cache.getStrParams(para.getCacheKey());
			}
		}
		// An empty string counts as no reply.
		if (json == null || json.length() == 0) {
			return null;
		}
		if (para.isIndepenAnalysis && indepenAnalysis != null) {
			return indepenAnalysis.parseData(json);
		}
		// With no target class, the raw reply string is the result.
		if (para.getTargetClass() == null) {
			return json;
		}
		try {
			Object result = new Gson().fromJson(json, para.getTargetClass());
			// When Gson gives null, or throws below, the raw reply is returned so the caller can
			// still show its message.
			return result != null ? result : json;
		} catch (RuntimeException e) {
			return json;
		}
	}
}
