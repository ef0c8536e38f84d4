/*
 * Fetches the weather from General/GetWeather and converts the reply's data into a list of
 * WeatherModel.
 */
package net.dravator.temp.action;

import java.util.ArrayList;
import java.util.HashMap;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import net.dravator.temp.bean.WeatherModel;

/**
 * 请求天气（今天、明天），getData()为ArrayList<WeatherModel>，失败时为null
 */
public class WeatherAction extends BaseAction {

	public WeatherAction(Context context) {
		super(context);
	}

	@Override
	protected Object request(boolean isRefresh) {
		HashMap<String, String> para = new HashMap<String, String>();
		para.put("action", "General/GetWeather");
		// Not paged; a failed request or a failure reply gives null.
		return parseData(post(para, false, isRefresh), new TypeToken<ArrayList<WeatherModel>>() {
		}.getType());
	}
}
