// Stands in for Umeng share's platform settings. Plain stand-in for a service that is not rebuilt
// here: it keeps the WeChat app id and file provider the app sets.
package com.umeng.socialize;

public final class PlatformConfig {
    static String weixinAppId;
    static String wxFileProvider;

    private PlatformConfig() {}

    public static void setWeixin(String appId, String appSecret) { weixinAppId = appId; }

    public static void setWXFileProvider(String authority) { wxFileProvider = authority; }

    /** The WeChat app id set by setWeixin, or null before. */
    public static String getWeixinAppId() { return weixinAppId; }
}
