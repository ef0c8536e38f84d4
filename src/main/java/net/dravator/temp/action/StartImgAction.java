/*
 * Fetches the start image details from General/GetStartImg and converts the reply's data to a
 * StartImgModel.
 */
package net.dravator.temp.action;

import java.util.HashMap;

import android.content.Context;

import net.dravator.temp.bean.StartImgModel;

/**
 * 启动图信息（General/GetStartImg）；getData()为StartImgModel，失败为null
 */
public class StartImgAction extends BaseAction {

	public StartImgAction(Context context) {
		super(context);
	}

	public void startImageDownload() {
		// Always a refresh, though paging does not apply to this request.
		execute(true);
	}

	@Override
	protected Object request(boolean isRefresh) {
		HashMap<String, String> para = new HashMap<String, String>();
		para.put("action", "General/GetStartImg");
		// Not paged, so pageIndex is never touched.
		return parseData(post(para, false, isRefresh), StartImgModel.class);
	}
}
