package net.dravator.temp.action;

import java.util.ArrayList;
import java.util.Map;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import net.dravator.temp.bean.ShowLinkedModel;

/**
 * 栏目/链接列表（General/GetShowById、General/GetShowByKey…），分页；getData()为ArrayList<ShowLinkedModel>，失败为null
 */
public class ShowLinkedModelAction extends BaseAction {

	private Map<String, ?> requestParams;

	public ShowLinkedModelAction(Context context) {
		super(context);
	}

	public void setRequestParams(Map<String, ?> requestParams) {
		this.requestParams = requestParams;
	}

	@Override
	protected Object request(boolean isRefresh) {
		return parseData(post(requestParams, true, isRefresh), new TypeToken<ArrayList<ShowLinkedModel>>() {
		}.getType());
	}
}
