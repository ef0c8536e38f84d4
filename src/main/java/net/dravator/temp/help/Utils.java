/*
 * Both lookups ignore skinIndex and always return one fixed color resource id.
 */
package net.dravator.temp.help;

import net.dravator.d0403.R;

/**
 * 皮肤相关的颜色资源。本应用只带一套皮肤（skinIndex 1），其他序号也用这一套
 */
public class Utils {

	/** 便民宫格文字颜色 */
	public static int getRegTxtColor(int skinIndex) {
		return R.color.text_dark;
	}

	/** 选中栏目的文字颜色（标题栏主色） */
	public static int getHomeTitleTxtColor(int skinIndex) {
		return R.color.home_title_bg;
	}
}
