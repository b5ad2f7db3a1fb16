package com.analytics.sdk;

import com.analytics.sdk.base.BaseAnalyticsProxy;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands each event to every registered analytics proxy, one proxy per class.
 */
public class AnalyticsManager {
    private static Map<String, BaseAnalyticsProxy> proxies = new LinkedHashMap<>();

    public static void registerProxy(BaseAnalyticsProxy proxy) {
        // A proxy of a class already registered replaces the earlier one.
        proxies.put(proxy.getClass().getName(), proxy);
    }

    public static void reportEvent(String eventName) {
        for (BaseAnalyticsProxy proxy : proxies.values()) {
            proxy.reportEvent(eventName);
        }
    }
}
