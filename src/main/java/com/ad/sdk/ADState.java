/*
 * Integer state codes given to ADResult. ADManager uses MISS_CHANNEL when no proxy is registered
 * for the requested channel, and ERROR when adName, adType or adPos is missing.
 */
package com.ad.sdk;

public class ADState {
    /// 初始状态，未知
    public static final int READY = 0;
    /// 成功状态
    public static final int SUCCESS = 1;
    /// 失败状态
    public static final int ERROR = 2;
    /// 完成状态
    public static final int COMPLETE = 3;
    /// 关闭状态
    public static final int CLOSE = 4;
    public static final int CLICK = 5;
    /// 广告位渠道未配置
    public static final int MISS_CHANNEL = 13;
    /// 策略未找到广告
    public static final int MISS = 6;
    public static final int NOCHANNEL = 7;
    public static final int NOAD = 8;
    public static final int SHOW = 9;
    public static final int SKIP = 10;
    public static final int EXPOSE = 11;
    public static final int START_LOAD = 12;
}
