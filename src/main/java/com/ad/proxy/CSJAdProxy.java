/*
 * Routes the common ad proxy calls to the CSJ handlers, running each handler call on the main
 * thread through SDKHelper. The constructor tags the proxy with the CSJ channel and registers an
 * activity lifecycle hook. That hook's onCreate asks the TT ad SDK to request any permissions it
 * needs; the other lifecycle hooks do nothing.
 */
package com.ad.proxy;

import android.app.Activity;

import com.ad.csj.CSJBannerHandler;
import com.ad.csj.CSJFullScreenVideoHandler;
import com.ad.csj.CSJRewardVideoHandler;
import com.ad.sdk.ADChannel;
import com.ad.sdk.base.ADParam;
import com.ad.sdk.base.BaseAdProxy;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ne.sdk.Interface.IActivityProxy;
import com.ne.sdk.SDKHelper;

public class CSJAdProxy extends BaseAdProxy {
    public CSJAdProxy() {
        channelName = ADChannel.CSJ;
        SDKHelper.getInstance().addActivityProxy(new IActivityProxy() {
            @Override
            public void onCreate(final Activity ctx) {
                // Uses the activity that was just created, since a runtime permission request
                // needs an activity.
                TTAdSdk.getAdManager().requestPermissionIfNecessary(ctx);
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



    @Override
    public void showBanner(final Activity activity, final ADParam adParam) {
        // Handler calls are handed to SDKHelper.runOnMainThread rather than made on the caller's
        // thread.
        SDKHelper.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                CSJBannerHandler.getInstance().showBanner(activity, adParam);
            }
        });
    }

    @Override
    public void closeBanner() {
        SDKHelper.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                CSJBannerHandler.getInstance().closeBanner();
            }
        });
    }

    @Override
    public void hideBanner() {
        // The base hideBanner runs at once on the caller's thread; the handler's hide is only
        // queued for the main thread.
        super.hideBanner();
        SDKHelper.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                CSJBannerHandler.getInstance().hideBanner();
            }
        });
    }


    @Override
    public void showVideo(final Activity activity, final ADParam adParam) {
        // As with hideBanner, the base showVideo runs synchronously before the handler call is
        // queued for the main thread.
        super.showVideo(activity,adParam);
        SDKHelper.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                CSJRewardVideoHandler.getInstance().showVideo(activity, adParam);
            }
        });
    }

    @Override
    public void showInterstitial(final Activity activity, final ADParam adParam) {
        SDKHelper.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Interstitial requests are served by CSJ's full-screen video handler.
                CSJFullScreenVideoHandler.getInstance().showFullScreenVideo(activity,adParam);
            }
        });

    }
}
