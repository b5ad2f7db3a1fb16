/*
 * Loads one express banner ad, renders it, and attaches the rendered view along the bottom of the
 * current activity's window, at screen width with a 600:90 height ratio. showBanner first releases
 * any earlier banner, then requests a single ad. A successful load binds listeners and calls
 * render(), and onRenderSuccess swaps in the new view. Loader, request parameters, the attached
 * view and the ad live in one lazily created singleton, so every call and callback works on the
 * same state. closeBanner detaches the view and destroys the ad, while hideBanner only hides the
 * view.
 */
package com.ad.csj;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.sdk.ADManager;
import com.ad.sdk.ADState;
import com.ad.sdk.base.ADParam;
import com.ad.sdk.base.ADResult;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ne.sdk.SDKHelper;
import com.ne.sdk.Utils;

import java.util.List;

    public class CSJBannerHandler {
        private TTAdNative adNative;
        private ADParam adParam;
        /**
         * The rendered view currently added to the window, or null when none is attached.
         */
        private View bannerView;

        private static CSJBannerHandler instance = null;
        /**
         * Ad from the latest successful load; it is destroyed and cleared by closeBanner.
         */
        private TTNativeExpressAd expressAd;

        public static CSJBannerHandler getInstance(){
            if(instance == null)
                instance = new CSJBannerHandler();
            return instance;
        }

        public void showBanner(Activity activity,ADParam adParam){

            // Stored before loading because the listeners read this field when they fire, so they
            // report the name, type and channel of the most recent request.
            this.adParam = adParam;
            // The native loader is built once from the application context and reused by later
            // calls.
            if(adNative==null)
                adNative = TTAdSdk.getAdManager().createAdNative(SDKHelper.getInstance().getApplication());
            // Releasing the old view and ad first makes a new banner replace the previous one
            // instead of stacking on it.
            closeBanner();

            // Banner height keeps a 600:90 aspect ratio relative to the screen width
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adParam.posID)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(Utils.getAndroidScreenWidthDP(activity), (float) Utils.getAndroidScreenWidthDP(activity)/600*90)
                    .setImageAcceptedSize(640,320)
                    .build();

            // For a screen 360 dp wide, the accepted express size above is 360 by 360/600*90 = 54
            // dp.
            adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    ADResult result = new ADResult(CSJBannerHandler.this.adParam.adName,CSJBannerHandler.this.adParam.adType, ADState.ERROR,CSJBannerHandler.this.adParam.channel);
                    result.errorCode = code;
                    result.msg = message;
                    ADManager.dispatchADEvent(result);
                }
                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty result ends here silently: no event is dispatched and no
                    // view appears.
                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    // Only the first ad is used, matching setAdCount(1).
                    expressAd = ads.get(0);
                    expressAd.setSlideIntervalTime(30*1000);
                    bindExpressAd(expressAd);
                    // bindExpressAd must run before render() so its listener is in place to
                    // receive the render outcome.
                    expressAd.render();
                }

            });
            // START_LOAD is dispatched after loadBannerExpressAd returns; the load outcome comes
            // later through the listener.
            ADManager.dispatchADEvent(new ADResult(this.adParam.adName,this.adParam.adType, ADState.START_LOAD,this.adParam.channel));
        }
        public void closeBanner() {
            removeBannerView();
            // The express ad held for the banner is released with it.
            if (expressAd != null) {
                // Destroying after the view is detached keeps the window from holding a view of a
                // released ad.
                expressAd.destroy();
                expressAd = null;
            }
        }

        public void hideBanner(){
            // The view stays attached and the ad stays alive; only closeBanner or a later
            // showBanner removes them.
            if(bannerView!=null)
                bannerView.setVisibility(View.GONE);
        }

        private void removeBannerView() {
            if (bannerView != null) {
                // The parent is null if the view was never attached, in which case only the
                // reference is cleared.
                ViewGroup parent = (ViewGroup) bannerView.getParent();
                if (parent != null) {
                    parent.removeView(bannerView);
                }
                // Clearing the field lets this method be called repeatedly without effect.
                bannerView = null;
            }
        }

        private void bindExpressAd(TTNativeExpressAd ad) {
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType,ADState.CLICK, adParam.channel));
                }
                @Override
                public void onAdShow(View view, int type) {
                    ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, ADState.EXPOSE,adParam.channel));
                }
                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // Drops any view from an earlier render so that each success leaves exactly
                    // one banner in the window.
                    removeBannerView();
                    bannerView = view;

                    // The view goes into SDKHelper's current activity, not necessarily the one
                    // passed to showBanner.
                    Activity activity  = SDKHelper.getInstance().getContext();
                    activity.getWindow().addContentView(view, buildLayoutParams(activity));
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                }
            });

            // Download callbacks are registered only for ads whose interaction type is a download.
            if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                return;
            }
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onInstalled(String fileName, String appName) {

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                }
            });
        }

        private FrameLayout.LayoutParams buildLayoutParams(Activity activity){
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);

            // For a display 1080 px wide, the height is Math.round(1080/600*90) = 162 px.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(point.x, Math.round((float)point.x/600*90));
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            return layoutParams;
        }
    }
