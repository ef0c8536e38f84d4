/*
 * Fetches the unpaged home list from general/getindexlist. The raw reply is handed to the static
 * AdvRotationParse method of a class loaded by name through Reflection, and its return value
 * becomes getData.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.Collections;

import net.dravator.temp.common.Reflection;

/**
 * 首页列表（general/getindexlist）：getData()为HomeAdapter的各行（ArrayList），失败时为null。
 * 解析与首页轮播相同，按类名调用应用层的HomeListParse.AdvRotationParse。
 */
public class HomeNewsAction extends BaseAction {

	public HomeNewsAction(Context context) {
		super(context);
	}

	@Override
	protected Object request(boolean isRefresh) {
		// post copies the parameters into its own map, so the immutable singleton map is fine
		// here.
		String json = post(Collections.singletonMap("action", "general/getindexlist"), false, isRefresh);
		if (json == null) {
			return null;
		}
		try {
			return Reflection.getClass("net.dravator.main.common.HomeListParse")
					.getMethod("AdvRotationParse", String.class).invoke(null, json);
		} catch (Exception e) {
			// Reflection failures are raised on the background thread rather than turned into
			// null, unlike network failures.
			throw new IllegalStateException("HomeListParse.AdvRotationParse", e);
		}
	}
}
