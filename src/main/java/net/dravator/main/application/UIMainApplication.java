/*
 * Startup for the app: it loads the config strings into the shared parameter table, then reads
 * fixed slots of that table to save an id to shared preferences and register the analytics agent.
 * It then configures Umeng tracking and installs the crash handler.
 */
package net.dravator.main.application;

import com.chinainternetthings.file.SharedPreferencesDao;
import com.umeng.analytics.MobclickAgent;

import net.dravator.main.common.Appconfig;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.data.TempHttpParams;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class UIMainApplication extends UIApplication {
	

	public static boolean isChangeApp=false;

	@Override
	public void onCreate() {
		// 获取配置文件里的信息码
		Appconfig.initConfig(this);
		// The config is loaded before super.onCreate(), so the table is already filled when the
		// parent's onCreate runs.
		super.onCreate();
		SharedPreferencesDao.saveSetId(this, TempHttpParams.appConfing[11]);
		AnalyticsAgent.setAppID(this, TempHttpParams.appConfing[14]);
		AnalyticsAgent.setAppKey(this, TempHttpParams.appConfing[15]);
		AnalyticsAgent.setAppStoreID(this, TempHttpParams.appConfing[16]);
		AnalyticsAgent.startWithAppKey(this);
		AnalyticsAgent.setPageMode(false);
		AnalyticsAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		CrashHandler.getInstance().init(this);
		
	}
}
