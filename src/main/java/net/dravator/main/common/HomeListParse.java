/*
 * Turns the home list reply into a flat list of typed rows. successData extracts the data element,
 * each row's "key" picks a class through rowType, and Gson fills that class from the row.
 */
package net.dravator.main.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;

import net.dravator.main.entitiy.HomeMainItemEntity;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;

/**
 * 首页列表（general/getindexlist）的解析，HomeAdvCarouselFragment与HomeNewsAction共用
 */
public class HomeListParse {

	/**
	 * 回复的data逐行按key转换为HomeAdapter的行：50001、50002、50005为NewsModel（新闻、图集），
	 * 50003、50004为ShowLinkedModel（广告），50006为HomeMainItemEntity（更多栏目），其他key的行略过。
	 * 失败的回复或无法解析时返回null。
	 */
	public static Object AdvRotationParse(String json) {
		JsonElement data = BaseAction.successData(json);
		if (data == null) {
			return null;
		}
		try {
			Gson gson = new Gson();
			ArrayList<Object> rows = new ArrayList<Object>();
			for (JsonElement row : data.getAsJsonArray()) {
				// A row that is not an object or has no "key" throws here, and the catch below
				// turns the whole parse into null rather than skipping that row.
				Class<?> type = rowType(row.getAsJsonObject().get("key").getAsString());
				if (type != null) {
					rows.add(gson.fromJson(row, type));
				}
			}
			return rows;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static Class<?> rowType(String key) {
		switch (key) {
		case "50001":
		case "50002":
		case "50005":
			return NewsModel.class;
		case "50003":
		case "50004":
			return ShowLinkedModel.class;
		case "50006":
			return HomeMainItemEntity.class;
		default:
			return null;
		}
	}
}
