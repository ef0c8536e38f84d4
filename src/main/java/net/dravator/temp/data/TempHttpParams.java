package net.dravator.temp.data;

/**
 * 框架的配置常量，appConfing由Appconfig.initConfig从appconfig.xml读入
 */
public interface TempHttpParams {
	/** 0 接口地址，5 微信AppID，11 SetId，14/15/16 统计AppID/AppKey/AppStoreID，17 渠道 */
	String[] appConfing = new String[18];
}
