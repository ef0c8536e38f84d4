package net.dravator.temp.data;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON to bean.
 */
public class GsonTools {

	/**
	 * The bean that json describes, or null when json is not valid for cla.
	 */
	public static <T> T getObject(String json, Class<T> cla) {
		try {
			return new Gson().fromJson(json, cla);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
