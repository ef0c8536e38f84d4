/*
 * Application object that holds state shared across the app in memory: the static instance, the
 * current user, an open-app flag and a key-value bag of parameters. It also initialises the image
 * loader once in onCreate.
 */
package net.dravator.temp.application;

import java.util.HashMap;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import net.dravator.temp.bean.UserModel;

/**
 * 框架的Application：当前用户、全局参数、网络状态，并初始化图片加载
 */
public class UIApplication extends Application {

	/**
	 * Set in onCreate, and null until then.
	 */
	public static UIApplication application;
	/** 当前皮肤 */
	public static int skinIndex = 1;

	/**
	 * Parameters kept in memory only; they are lost when the process ends.
	 */
	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private UserModel userModel;
	private boolean hasOpenApp;

	@Override
	public void onCreate() {
		// The instance is published before the image loader is set up.
		super.onCreate();
		application = this;
		// The check keeps the image loader from being initialised twice.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
	}

	public static UIApplication getInstance() {
		return application;
	}

	public UserModel getUserModel() {
		return userModel;
	}

	public void setUserModel(UserModel userModel) {
		this.userModel = userModel;
	}

	public boolean isHasOpenApp() {
		return hasOpenApp;
	}

	public void setHasOpenApp(boolean hasOpenApp) {
		this.hasOpenApp = hasOpenApp;
	}

	public void setParam(String key, Object value) {
		params.put(key, value);
	}

	public Object getParam(String key) {
		return params.get(key);
	}

	public boolean isHasNetWork() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// True only when there is an active network and it is connected.
		return info != null && info.isConnected();
	}

	/** 屏幕宽度(px) */
	public int getWight() {
		// Screen width in pixels, taken from the current display metrics.
		return getResources().getDisplayMetrics().widthPixels;
	}
}
