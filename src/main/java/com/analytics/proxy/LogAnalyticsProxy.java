package com.analytics.proxy;

import android.util.Log;

import com.analytics.sdk.base.BaseAnalyticsProxy;
import com.ne.sdk.Constants;

/**
 * Writes each event to the log; no analytics SDK behind it.
 */
public class LogAnalyticsProxy extends BaseAnalyticsProxy {
    @Override
    public void reportEvent(String eventName) {
        Log.i(Constants.TAG, "reportEvent: " + eventName);
    }
}
