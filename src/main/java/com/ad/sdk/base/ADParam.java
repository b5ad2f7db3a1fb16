package com.ad.sdk.base;

/**
 * One ad request as ADManager reads it from Unity's json; handed to the channel's proxy.
 */
public class ADParam {
    public String adName;
    public String adType;
    public String channel;
    /// The SDK's placement id (adPos in the json).
    public String posID;
    /// Load only, do not show.
    public boolean justCache;
}
