/*
 * Loads a full-screen video ad, waits until it is cached, then plays it once, reporting each stage
 * to ADManager as an ADResult. showFullScreenVideo either plays an ad that is already cached or
 * starts a load. When the cached callback fires, adCached is set, READY is dispatched, and the ad
 * plays at once unless the request had justCache set. A justCache request therefore only preloads,
 * and the next call with justCache false plays the stored ad. The singleton shares the loader, ad,
 * cached flag and latest parameters between calls and listener callbacks.
 */
package com.ad.csj;

import android.app.Activity;
import android.util.Log;

import com.ad.sdk.ADManager;
import com.ad.sdk.ADState;
import com.ad.sdk.base.ADParam;
import com.ad.sdk.base.ADResult;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ne.sdk.SDKHelper;

public class CSJFullScreenVideoHandler {

    private static CSJFullScreenVideoHandler instance = null;
    /**
     * Set on the first onDownloadActive and cleared on onIdle; nothing else in this class reads
     * it.
     */
    private boolean downloading = false;
    /**
     * True from onFullScreenVideoCached until the ad is played or a load fails; it decides whether
     * a request plays or loads.
     */
    private boolean adCached = false;
    private TTAdNative adNative;
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Parameters of the latest request, read by every listener when it fires.
     */
    private ADParam adParam;

    public static CSJFullScreenVideoHandler getInstance(){
        if(instance == null)
            instance = new CSJFullScreenVideoHandler();
        return instance;
    }

    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private CSJFullScreenVideoHandler(){

    }
    public void showFullScreenVideo(Activity activity,ADParam adParam) {
        this.adParam = adParam;
        // With a cached ad and justCache set, nothing happens and no event is sent; the ad stays
        // cached.
        if(adCached){
            if(!adParam.justCache)
                showCachedAd();
        }
        else{
            // While a load is still in flight adCached is false, so another call here starts a
            // second load.
            loadAd(adParam.posID, TTAdConstant.VERTICAL);
        }
    }
    /**
     * Plays the stored ad once and drops it. adCached is reset even when there was no ad, so the
     * next request triggers a fresh load.
     */
    private void showCachedAd(){
        if(fullScreenAd!=null&&adCached){
            fullScreenAd.showFullScreenVideoAd(SDKHelper.getInstance().getContext(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            fullScreenAd = null;
        }
        adCached = false;
    }
    private void loadAd(String codeId, int orientation){
        if(adNative==null)
            adNative = TTAdSdk.getAdManager().createAdNative(SDKHelper.getInstance().getApplication());

        // The orientation passed in is fixed to vertical by the only caller.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500,500)
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Clearing the flag makes the next request load again rather than trying to play.
                adCached = false;
                ADResult result = new ADResult(adParam.adName, adParam.adType, ADState.ERROR, adParam.channel);
                // The justCache flag is copied so receivers can tell a failed preload from a
                // failed show.
                result.justCache = adParam.justCache;
                result.errorCode = code;
                result.msg = message;
                ADManager.dispatchADEvent(result);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The ad is stored here, but playback waits for onFullScreenVideoCached, which
                // sets adCached.
                fullScreenAd= ad;
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // SHOW and EXPOSE are dispatched together, in that order, on the same
                        // callback.
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, ADState.SHOW, adParam.channel));
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, ADState.EXPOSE, adParam.channel));
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, ADState.CLICK, adParam.channel));
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("CSJ","Callback --> FullVideoAd close");
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, ADState.CLOSE, adParam.channel));
                    }

                    @Override
                    public void onVideoComplete() {
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, ADState.COMPLETE, adParam.channel));
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("CSJ","Callback --> FullVideoAd skipped");
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, ADState.SKIP, adParam.channel));
                    }
                });

                // Unlike the banner, the download listener is attached whatever the ad's
                // interaction type.
                ad.setDownloadListener(new TTAppDownloadListener() {

                    @Override
                    public void onIdle() {
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);

                        if (!downloading) {
                            downloading = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes="+totalBytes+",fileName="+fileName+",appName="+appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==,fileName="+fileName+",appName="+appName);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.e("CSJ","Callback --> onFullScreenVideoCached");
                // Set before showCachedAd, which refuses to play unless the flag is true.
                adCached = true;
                ADResult result = new ADResult(adParam.adName, adParam.adType, ADState.READY, adParam.channel);
                result.justCache = adParam.justCache;
                ADManager.dispatchADEvent(result);
                // Example: a request with justCache true gets READY and leaves adCached true; a
                // later request with justCache false goes through showFullScreenVideo to
                // showCachedAd.
                if(!adParam.justCache)
                    showCachedAd();
            }
        });
        // START_LOAD is dispatched after the load request returns, ahead of any result delivered
        // later through the listener.
        ADManager.dispatchADEvent(new ADResult(adParam.adName,adParam.adType, ADState.START_LOAD,adParam.channel));
    }

}
