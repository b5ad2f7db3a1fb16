package com.ad.google;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ad.sdk.ADManager;
import com.ad.sdk.ADState;
import com.ad.sdk.base.ADParam;
import com.ad.sdk.base.ADResult;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ne.sdk.Constants;
import com.ne.sdk.SDKHelper;

/**
 * state goes from STATE_NONE to STATE_LOADING on request, to STATE_LOADED on load, and back to
 * STATE_NONE on load failure, show failure or when playing begins.
 */
public class GoogleRewardVideoHandler {

    private static GoogleRewardVideoHandler instance = null;
    public static GoogleRewardVideoHandler getInstance() {
        if(instance == null) {
            instance = new GoogleRewardVideoHandler();
        }
        return instance;
    }

    private int state = Constants.STATE_NONE;

    private ADParam adParam = null;
    private RewardedAd rewardedAd;
    public void showVideo(Activity activity, ADParam adParam) {
        //如果只是加载视频，而视频已经缓存到本地，则不再加载
        if(adParam.justCache && this.state != Constants.STATE_NONE) return;
        // A cache-only call while loading or loaded returns above, keeping the earlier adParam and
        // its justCache.
        this.adParam = adParam;
        // A second play request during loading returns here, but its adParam has already replaced
        // the old one, so the load result reports with it and its justCache decides playback.
        if(state == Constants.STATE_LOADING) return;
        if(state == Constants.STATE_LOADED) {
            if(!this.adParam.justCache) {
                playLoadedVideo();
            }
        } else {
            //没有缓存视频，需要触发request loading
            rewardedAd = null;
            // state becomes STATE_LOADING before the post to the main thread, so calls made before creation
            // runs are turned away above.
            state = Constants.STATE_LOADING;
            SDKHelper.getInstance().runOnMainThread(this::createRewardedAd);
        }
    }

    private void createRewardedAd() {
        // Runs on the main thread, posted by showVideo.
        rewardedAd = new RewardedAd(SDKHelper.getInstance().getContext(),adParam.posID);
        loadVideo();
    }

    private void loadVideo() {
        AdRequest adRequest= new AdRequest.Builder().build();
        rewardedAd.loadAd(adRequest,loadCallback);
        ADManager.dispatchADEvent(new ADResult(this.adParam.adName,this.adParam.adType, ADState.START_LOAD,this.adParam.channel));
    }

    RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            // Set before playLoadedVideo, which refuses any state other than STATE_LOADED.
            state = Constants.STATE_LOADED;
            ADResult result = new ADResult(adParam.adName,adParam.adType,ADState.READY,adParam.channel);
            result.justCache = adParam.justCache;
            ADManager.dispatchADEvent(result);
            //如果是正常流程，则将其播出
            if(!adParam.justCache) {
                playLoadedVideo();
            }
        }

        @Override
        public void onRewardedAdFailedToLoad(LoadAdError adError) {
            // Back to STATE_NONE, so the next showVideo, cache-only included, starts a new load.
            state = Constants.STATE_NONE;
            ADResult result = new ADResult(adParam.adName,adParam.adType,ADState.ERROR,adParam.channel);
            result.justCache = adParam.justCache;
            result.errorCode = adError.getCode();
            result.msg = adError.getMessage();
            ADManager.dispatchADEvent(result);
        }

    };

    private void playLoadedVideo() {
        // An early call only logs; no event is dispatched.
        if(state != Constants.STATE_LOADED) {
            Log.e(Constants.TAG, "Video state must be loaded before play");
            return;
        }
        // Reset before the show is posted, so a loaded ad plays at most once and a later request
        // loads a new one.
        state = Constants.STATE_NONE;
        SDKHelper.getInstance().runOnMainThread(this::showRewardedAd);
    }

    private void showRewardedAd() {
        rewardedAd.show(SDKHelper.getInstance().getContext(),showCallback);
    }

    RewardedAdCallback showCallback = new RewardedAdCallback() {

        @Override
        public void onRewardedAdOpened() {
            ADManager.dispatchADEvent(new ADResult(adParam.adName,adParam.adType, ADState.SHOW,adParam.channel));
            // Opening sends two events, SHOW then EXPOSE, in that order.
            ADManager.dispatchADEvent(new ADResult(adParam.adName,adParam.adType, ADState.EXPOSE,adParam.channel));
        }

        @Override
        public void onRewardedAdClosed() {
            ADManager.dispatchADEvent(new ADResult(adParam.adName,adParam.adType, ADState.CLOSE,adParam.channel));
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            // Reward the user.
            ADManager.dispatchADEvent(new ADResult(adParam.adName,adParam.adType,ADState.SUCCESS,adParam.channel));
        }

        @Override
        public void onRewardedAdFailedToShow(AdError adError) {
            // state is normally already STATE_NONE from playLoadedVideo; the failure is reported like a
            // load failure, with code and message.
            state = Constants.STATE_NONE;
            ADResult result = new ADResult(adParam.adName,adParam.adType,ADState.ERROR,adParam.channel);
            result.justCache = adParam.justCache;
            result.errorCode = adError.getCode();
            result.msg = adError.getMessage();
            ADManager.dispatchADEvent(result);
        }
    };
}
