/*
 * Wraps a Context only to read the display metrics for calculateListImageSize.
 */
package net.dravator.main.common;

import android.content.Context;
import android.util.DisplayMetrics;

import net.dravator.main.entitiy.ImageSize;

/**
 * 按屏幕宽度计算列表中并排图片的大小
 */
public class ScreenImageSize {

	private Context context;

	public ScreenImageSize(Context context) {
		this.context = context;
	}

	/**
	 * count张图片并排一行：屏幕宽度减去两边各paddingDp与图片间各spaceDp后均分为宽，高为宽乘以ratio（像素）。
	 * 放不下时返回null。
	 */
	public ImageSize calculateListImageSize(int paddingDp, int spaceDp, int count, double ratio) {
		if (count <= 0) {
			return null;
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Example: a 1080 px wide screen at density 3, with padding 10, space 5 and 3 images,
		// gives (1080 - (20 + 10) * 3) / 3 = 330 px wide, and ratio 0.75 gives 247 px high.
		int width = (int) ((dm.widthPixels - (paddingDp * 2 + spaceDp * (count - 1)) * dm.density) / count);
		return width > 0 ? new ImageSize(width, (int) (width * ratio)) : null;
	}
}
