/*
 * Requests a paged list of links and converts the reply's data into ShowLinkedModel items with
 * parseData.
 */
package net.dravator.temp.action;

import java.util.ArrayList;
import java.util.HashMap;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import net.dravator.temp.bean.ShowLinkedModel;

/**
 * 分页请求链接列表，getData()为ArrayList<ShowLinkedModel>，失败时为null
 */
public class ShowLinkedModelAction extends BaseAction {

	/**
	 * Must be set, including an "action" entry, before execute; post reads it on the background
	 * thread.
	 */
	private HashMap<String, Object> requestParams;

	public ShowLinkedModelAction(Context context) {
		super(context);
	}

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	@Override
	protected Object request(boolean isRefresh) {
		// The request is paged, so a refresh asks for page 1 and otherwise the next page.
		return parseData(post(requestParams, true, isRefresh), new TypeToken<ArrayList<ShowLinkedModel>>() {
		}.getType());
	}
}
