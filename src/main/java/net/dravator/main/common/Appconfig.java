/*
 * Holds the home-screen choices as two enums, with a static field for each current choice, and
 * fills TempHttpParams.appConfing from string resources. initConfig copies the appconfing array
 * into the table index by index. When the table has more than 17 slots, it then puts the first
 * marketconfig entry into slot 17.
 */
package net.dravator.main.common;

import android.content.Context;

import net.dravator.d0403.R;
import net.dravator.temp.data.TempHttpParams;

public class Appconfig {
	private static String[] config;
	
	public static AppHomeTemplate homeTemplate=AppHomeTemplate.TEMPLATEBOTTOMBAR;
	
	public static HomeStyle homeStyle=HomeStyle.ADVROTATION;
	
	public enum AppHomeTemplate
	{
	       TEMPLATELEFTRIGHT(0),
	       TEMPLATESIDE(1),
	       TEMPLATEBOTTOMBAR(2);

	      private int mIntValue;

	     /**
	      * This differs from the initial value of homeTemplate, which is TEMPLATEBOTTOMBAR.
	      */
	     static AppHomeTemplate getDefault(){

	          return TEMPLATELEFTRIGHT;

	     }
	     AppHomeTemplate(int modeInt)
	     {

	          mIntValue = modeInt;

	     }
	     int getIntValue()
	     {

	          return mIntValue;

	     }
	}
	
	public enum HomeStyle
	{
	       /**
	        * The values are hexadecimal, so DEFAULT to NMATION run from 16 to 19.
	        */
	       DEFAULT(0x00000010),
	       ADVROTATION(0x00000011),
	       COMBINATION(0x00000012),
	       NMATION(0x00000013);

	       private int mIntValue;

	     static HomeStyle getDefault(){

	         return DEFAULT;

	    }
	    HomeStyle(int modeInt)
	    {

	         mIntValue = modeInt;

	     }
	    int getIntValue()
	     {

	         return mIntValue;

	    }
	}

	/**
	 * @Title: initConfig
	 * @Description: 读取appconfig文件下配置信息，并验证数据
	 * @param context
	 */
	public static void initConfig(Context context) {
		config = context.getResources().getStringArray(R.array.appconfing);
		boolean result = config != null & config.length > 0;
		if (result) {
			// The copy goes by index, so appConfing must be at least as long as the resource
			// array, or an ArrayIndexOutOfBoundsException is thrown.
			for (int i = 0; i < config.length; i++) {

				TempHttpParams.appConfing[i] = config[i];
			}
			// The market entry is written after the copy, so it replaces whatever the appconfing
			// resource put in slot 17.
			if (TempHttpParams.appConfing.length>17) {
				config = context.getResources().getStringArray(R.array.marketconfig);
				TempHttpParams.appConfing[17]=config[0];
			}
			
		} else {
			throw new ConfigNullException("appconfig.xml文件不能为空");
		}
		// The static field is cleared because the array is only needed during this call.
		config = null;
	}

}
