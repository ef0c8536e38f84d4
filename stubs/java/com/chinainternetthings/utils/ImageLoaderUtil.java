// Stand-in for the news-component library's ImageLoaderUtil: shows a network image in an
// ImageView through Universal Image Loader (initialised by the application).
package com.chinainternetthings.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderUtil {

	public static void display(ImageView imageView, String url) {
		display(imageView, url, 0);
	}

	/** defaultRes, when not 0, is shown while loading and when the image fails or is empty. */
	public static void display(ImageView imageView, String url, int defaultRes) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
		if (defaultRes != 0)
			builder.showImageOnLoading(defaultRes).showImageOnFail(defaultRes).showImageForEmptyUri(defaultRes);
		ImageLoader.getInstance().displayImage(url, imageView, builder.build());
	}

	public static void displayImage(ImageView imageView, String url, int defaultRes) {
		display(imageView, url, defaultRes);
	}

	public static void displayImage(ImageView imageView, String url) {
		display(imageView, url, 0);
	}
}
