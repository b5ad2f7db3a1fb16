/*
 * Connects the shared proxy interface to the Google Mobile Ads handlers for banner, interstitial
 * and rewarded video. On activity creation it initializes MobileAds and, once that completes,
 * registers an optional test device id from the app config. Banner and interstitial calls are
 * posted to the main thread before they reach their handlers. showVideo calls the reward handler
 * directly, because that handler posts its own ad creation and showing to the main thread. Splash
 * ads, closeInterstitial and closeVideo do nothing here.
 */
package com.ad.proxy;

import android.app.Activity;

import com.ad.google.GoogleAdBannerHandler;
import com.ad.google.GoogleInterstitialHandler;
import com.ad.google.GoogleRewardVideoHandler;
import com.ad.sdk.ADChannel;
import com.ad.sdk.base.ADParam;
import com.ad.sdk.base.BaseAdProxy;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.ne.sdk.Interface.IActivityProxy;
import com.ne.sdk.SDKHelper;

import java.util.Arrays;
import java.util.List;

public class GoogleAdProxy extends BaseAdProxy {
    @Override
    public boolean isSupportMethod(String methodName) {
        // Answers false for every method name.
        return false;
    }

    @Override
    public void showSplashAD(Activity activity, ADParam adParam) {

    }

    public GoogleAdProxy(){
        channelName = ADChannel.GOOGLE;
        SDKHelper.getInstance().addActivityProxy(new IActivityProxy() {
            @Override
            public void onCreate(final Activity ctx) {
                // The test device setting is applied only in the completion callback, after
                // initialization reports its status.
                MobileAds.initialize(ctx, status -> {
                    applyTestDeviceId(status);
                });
            }
            @Override
            public void onResume(final Activity activity) {
            }
            @Override
            public void onPause(final Activity activity) {
            }
            @Override
            public void onDestroy(final Activity activity) {
            }
            @Override
            public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {}
        });
    }
    private static void applyTestDeviceId(InitializationStatus status) {


        // Reads TestDeviceID from the app config; when it is non-empty, it becomes the only test
        // device id in the request configuration.
        String deviceId= SDKHelper.AppConfig().optString("TestDeviceID");
        if(!deviceId.equals("")) {
            List<String> testDeviceIds = Arrays.asList(deviceId);
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
        }


    }

    @Override
    public void showBanner(final Activity activity, final ADParam adParam) {
        // Posted to the main thread because the banner handler builds and attaches an Android
        // view.
        SDKHelper.getInstance().runOnMainThread(() -> GoogleAdProxy.showBannerInternal(activity,adParam));
    }
    private static void showBannerInternal(Activity activity, ADParam adParam) {
        GoogleAdBannerHandler.getInstance().showBanner(activity,adParam);
    }
    @Override
    public void showInterstitial(final Activity activity, final ADParam adParam) {
        // Interstitial loading and showing also go through the main thread.
        SDKHelper.getInstance().runOnMainThread(() -> GoogleAdProxy.showInterstitialInternal(activity,adParam));
    }
    private static void showInterstitialInternal(Activity activity, ADParam adParam) {
        GoogleInterstitialHandler.getInstance().showInterstitial(activity,adParam);
    }

    @Override
    public void showVideo(final Activity activity, final ADParam adParam) {
        // The base showVideo runs first on the caller's thread. The reward handler then checks and
        // sets its state on that same thread, posting only ad creation and showing to the main
        // thread.
        super.showVideo(activity,adParam);
        GoogleRewardVideoHandler.getInstance().showVideo(activity,adParam);
    }

    @Override
    public void closeBanner() {
        // Removal and destruction of the AdView happen on the main thread.
        SDKHelper.getInstance().runOnMainThread(() -> GoogleAdProxy.closeBannerInternal());
    }
    private static void closeBannerInternal() {
        GoogleAdBannerHandler.getInstance().closeBanner();
    }
    @Override
    public void hideBanner() {
        // The base behaviour runs, then the handler hides the view; it stays attached.
        super.hideBanner();
        SDKHelper.getInstance().runOnMainThread(() -> GoogleAdBannerHandler.getInstance().hideBanner());
    }

    @Override
    public void closeInterstitial() {
    }

    @Override
    public void closeVideo() {
    }



}
