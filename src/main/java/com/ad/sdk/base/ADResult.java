package com.ad.sdk.base;

/**
 * One step of an ad request, sent to Unity by ADManager.dispatchADEvent. action is an ADState code.
 */
public class ADResult {
    public String adName;
    public String adType;
    public int action;
    public String channel;
    public boolean justCache;
    public int errorCode;
    public String msg;

    public ADResult(String adName, String adType, int action, String channel) {
        this.adName = adName;
        this.adType = adType;
        this.action = action;
        this.channel = channel;
    }
}
