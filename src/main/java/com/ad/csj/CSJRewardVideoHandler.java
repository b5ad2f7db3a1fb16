/*
 * Loads and plays one rewarded video at a time through the bytedance openadsdk and reports each
 * stage to ADManager as ADResult events. showVideo is the entry point: it reads the shared state
 * field (NONE, LOADING, LOADED) to decide whether to start a load, play an ad already loaded, or
 * ignore the call. The load listener stores the ad, attaches interaction and download listeners,
 * dispatches READY, and plays at once unless the request only pre-caches. Every event is built
 * from the adParam field when it fires, so a later showVideo call changes what the callbacks of an
 * earlier load report.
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
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ne.sdk.Constants;
import com.ne.sdk.SDKHelper;

public class CSJRewardVideoHandler {
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static CSJRewardVideoHandler sInstance;
    /**
     * Created on the first showVideo call from the application object and reused for all later
     * loads.
     */
    private TTAdNative adNative = null;
    /**
     * Most recent request. It is replaced by any showVideo call that passes the pre-cache check,
     * including one that arrives while a load is running, so that load's callbacks report the
     * newer request.
     */
    private ADParam adParam = null;
    /**
     * Last ad handed over by onRewardVideoAdLoad. It is not cleared after playing, so playVideo
     * relies on state, not on this field being null.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Moves from NONE to LOADING just before loadVideo, then to LOADED when an ad arrives. It goes
     * back to NONE on play, load error, video error or skip.
     */
    private int state = Constants.STATE_NONE;
    /**
     * Set to true by onDownloadActive and to false by onIdle; nothing else in this class reads it.
     */
    private boolean isDownloading;

    private CSJRewardVideoHandler() {
        isDownloading = false;
    }

    public static CSJRewardVideoHandler getInstance() {
        if (sInstance == null) {
            sInstance = new CSJRewardVideoHandler();
        }
        return sInstance;
    }

    /**
     * Example: a pre-cache call while LOADING or LOADED returns without touching adParam. A play
     * call while LOADING only swaps adParam, and the finished load then plays because justCache is
     * false. A play call while LOADED plays at once. A call in NONE starts a load.
     */
    public void showVideo(Activity activity, ADParam adParam) {
        if( adNative == null){
            adNative = TTAdSdk.getAdManager().createAdNative(SDKHelper.getInstance().getApplication());
        }
        // A pre-cache request never disturbs a load that is running or an ad waiting to play.
        if (adParam.justCache && state != Constants.STATE_NONE) {
            return;
        }
        this.adParam = adParam;
        // A second load is not started. The running load uses the adParam just stored.
        if (state == Constants.STATE_LOADING) {
            return;
        }
        if (state == Constants.STATE_LOADED) {
            if (!this.adParam.justCache) {
                playVideo();
            }
        } else {
            // VERTICAL is passed unconditionally; the activity argument is not used for
            // loading.
            state = Constants.STATE_LOADING;
            loadVideo(adParam.posID, TTAdConstant.VERTICAL);
        }
    }

    private void playVideo() {
        // Also reached from the load callback, which sets LOADED first.
        if (state != Constants.STATE_LOADED) {
            Log.e(Constants.TAG, "Video state must be loaded before play");
            return;
        }
        // Reset before the show so the next showVideo starts a fresh load instead of replaying
        // this ad.
        state = Constants.STATE_NONE;
        if (rewardVideoAd != null) {
            // Shown on SDKHelper's stored context, not on the activity passed to showVideo.
            rewardVideoAd.showRewardVideoAd(SDKHelper.getInstance().getContext());
        }
    }

    private void loadVideo(String codeId, int orientation) {
        // Only the code id and orientation vary. The reward name and amount, the size, the user id
        // and the extra data are fixed for every request.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setRewardName("金币")
                .setRewardAmount(1)
                .setExpressViewAcceptedSize(500, 500)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("CSJ", "load reward vodeo error: " + code + " - " + message);
                // Returning to NONE lets the next showVideo call retry the load.
                state = Constants.STATE_NONE;
                // ERROR is sent for both load failure and playback error, with justCache copied
                // so receivers can tell a pre-cache failure from a failed play request.
                ADResult rst = new ADResult(adParam.adName, adParam.adType, ADState.ERROR, adParam.channel);
                rst.justCache = adParam.justCache;
                rst.errorCode = code;
                rst.msg = message;
                ADManager.dispatchADEvent(rst);
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is marked loaded before playVideo below, which refuses to run unless
                // state is STATE_LOADED.
                state = Constants.STATE_LOADED;
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Every show reports two events, SHOW then EXPOSE.
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, ADState.SHOW, adParam.channel));
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, ADState.EXPOSE, adParam.channel));
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, ADState.CLICK, adParam.channel));
                    }

                    @Override
                    public void onAdClose() {
                        // 广告关闭回调
                        Log.d("CSJ", "Callback --> rewardVideoAd close");
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, ADState.CLOSE, adParam.channel));
                    }

                    @Override
                    public void onVideoComplete() {
                        // 视频播放完毕回调
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, ADState.COMPLETE, adParam.channel));
                    }

                    @Override
                    public void onVideoError() {
                        // 视频播放出错回调
                        state = Constants.STATE_NONE;
                        ADResult rst = new ADResult(adParam.adName, adParam.adType, ADState.ERROR, adParam.channel);
                        rst.justCache = adParam.justCache;
                        ADManager.dispatchADEvent(rst);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message) {
                        // 领取奖励回调
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, ADState.SUCCESS, adParam.channel));
                    }

                    @Override
                    public void onSkippedVideo() {
                        // 跳过视频回调
                        Log.e("CSJ", "Callback --> rewardVideoAd has onSkippedVideo");
                        state = Constants.STATE_NONE;

                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, ADState.SKIP, adParam.channel));
                    }
                });

                // The loaded event (READY) is dispatched before playback starts, so receivers see it
                // ahead of any show event.
                ADResult rst = new ADResult(adParam.adName, adParam.adType, ADState.READY, adParam.channel);
                rst.justCache = adParam.justCache;
                ADManager.dispatchADEvent(rst);

                // A pre-cached ad stays LOADED until a later play request reaches playVideo
                // through showVideo.
                if (!adParam.justCache) {
                    playVideo();
                }
                // Attached after playVideo, so the show may already have started when this
                // listener is set.
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        isDownloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (!isDownloading) {
                            isDownloading = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }
        });

        // START_LOAD is sent as soon as the request is issued, whatever the load outcome turns out to
        // be.
        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, ADState.START_LOAD, adParam.channel));
    }
}
