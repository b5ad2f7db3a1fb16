/*
 * String keys naming ad channels, under which ADManager and ADStrategy look up proxies.
 */
package com.ad.sdk;

public class ADChannel {
    /// 头条
    public static final String CSJ = "CSJ";
    /// 腾讯
    public static final String GDT = "GDT";
    /// 谷歌
    public static final String GOOGLE = "GOOGLE";
    /// Unity
    public static final String UNITYADS = "UNITYADS";
    //小米
    public static final String XIAOMI = "XIAOMI";
    //4399
    public static final String M4399 = "M4399";

    /**
     * ADStrategy returns this when it picks no channel.
     */
    public static final String NONE = "NONE";
}
