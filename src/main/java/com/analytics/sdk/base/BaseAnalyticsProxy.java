package com.analytics.sdk.base;

/**
 * One analytics channel, registered with AnalyticsManager.
 */
public abstract class BaseAnalyticsProxy {
    public abstract void reportEvent(String eventName);
}
