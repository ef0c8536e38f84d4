/*
 * A table of server action paths, a push target, error-log mail settings and project numbers. It
 * implements TempHttpParams, so that interface's constants can be reached through this class as
 * well.
 */
package net.dravator.main.common;

import net.dravator.temp.data.TempHttpParams;

public class HttpParams implements TempHttpParams
{
    /**
     * This field and the other non-final ACTION_ fields are plain static fields and can be
     * reassigned at runtime, unlike the final constants.
     */
    public static String ACTION_LOCAL_APP = "general/GetLocalAppShift";
    
    
    /**
     * This is the fully qualified name of an activity class, kept as a string.
     */
    public static final String PUSHTARGET="net.dravator.main.activity.LoadActivity";
    public static final String HOME_BOTTOM_KEY="IndexBottom";
    public static String ACTION_CONFIG_INIT = "http://api.example";

    public static String ACTION_SLBANHISTORY = "General/SLBanZhengHistory";
    public static String ACTION_SLBAN = "General/SLBanZheng";
    
    public static final String NewsZakerAction = "news/getnewslistbyzaker";
    public static final String NewsPicAction = "news/GetImageList";
    public static final String USERHEADACTION ="User/EditAvatar";

    public static final String EXCEPTION_EXIT_EMAILTO_ADDR = "errorlog@mail.example";
    public static final String EMIAL_ADDR_ERROR_LOG_FROM = "errorlog@mail.example";
    public static final String EMAIL_PASSWORD = "YOUR_EMAIL_PASSWORD";
    
    public static final int SKIN_INDEX = 1; // 对应的皮肤123
    public static final int PROJECT_ID = 52; // 项目号
}
