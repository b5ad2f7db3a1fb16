package com.ad.sdk.base;

import android.app.Activity;

/**
 * One ad channel, registered under channelName. The defaults do nothing; each channel's proxy
 * overrides what it serves.
 */
public class BaseAdProxy {
    public String channelName;

    public void showBanner(Activity activity, ADParam adParam) {
    }

    public void closeBanner() {
    }

    public void hideBanner() {
    }

    public void showVideo(Activity activity, ADParam adParam) {
    }

    public void showInterstitial(Activity activity, ADParam adParam) {
    }

    public void showSplashAD(Activity activity, ADParam adParam) {
    }

    public void closeInterstitial() {
    }

    public void closeVideo() {
    }

    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
