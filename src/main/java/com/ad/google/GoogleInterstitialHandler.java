/*
 * Loads and shows one interstitial at a time, with a loaded flag deciding whether a call starts a
 * load or shows the cached ad. showInterstitial stores the ADParam, and the first call loads.
 * onAdLoaded dispatches READY and shows at once unless justCache is set; in that case a later call
 * without justCache shows the ad. Every callback reads the adParam field when it fires, so the
 * params of the latest call name all events. Showing clears the flag, so each shown ad must be
 * loaded again.
 */
package com.ad.google;

import android.app.Activity;
import android.util.Log;

import com.ad.sdk.ADManager;
import com.ad.sdk.ADState;
import com.ad.sdk.base.ADParam;
import com.ad.sdk.base.ADResult;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ne.sdk.SDKHelper;

public class GoogleInterstitialHandler {

    private static GoogleInterstitialHandler instance = null;
    /**
     * Lazily created with no locking; GoogleAdProxy calls it only through runOnMainThread.
     */
    public static GoogleInterstitialHandler getInstance() {
        if(instance == null) {
            instance = new GoogleInterstitialHandler();
        }
        return instance;
    }

    private InterstitialAd interstitialAd;
    private ADParam adParam;
    /**
     * True from onAdLoaded until a show attempt or a load failure; this flag, not
     * interstitialAd.isLoaded, picks the branch in showInterstitial.
     */
    private boolean loaded = false;

    public void showInterstitial(Activity activity, ADParam adParam) {
        this.adParam = adParam;
        // For example, a justCache call loads and only reports READY; the next call with justCache
        // false finds loaded true and shows. A call made while a load is still in flight also
        // lands here and builds a new InterstitialAd.
        if(!loaded) {
            loadInterstitial();
        } else {
            if(!adParam.justCache) {
                showLoadedInterstitial();
            }
        }
    }

    private void loadInterstitial() {
        // A new ad object and listener are made on every load, replacing the previous ones.
        interstitialAd = new InterstitialAd(SDKHelper.getInstance().getContext());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("ADMOB","Callback --> onAdLoaded");
                loaded = true;
                ADResult result = new ADResult(adParam.adName,adParam.adType,ADState.READY,adParam.channel);
                // Carries justCache, so a cache-only READY can be told apart from one that is
                // followed by a show.
                result.justCache = adParam.justCache;
                ADManager.dispatchADEvent(result);
                if(!adParam.justCache) {
                    showLoadedInterstitial();
                }
            }
            @Override
            public void onAdClicked() {
                ADManager.dispatchADEvent(new ADResult(adParam.adName,adParam.adType,ADState.CLICK,adParam.channel));
            }

            @Override
            public void onAdOpened() {
                ADManager.dispatchADEvent(new ADResult(adParam.adName,adParam.adType,ADState.SHOW,adParam.channel));
                // Opening sends two events, SHOW then EXPOSE, in that order.
                ADManager.dispatchADEvent(new ADResult(adParam.adName,adParam.adType,ADState.EXPOSE,adParam.channel));
            }

            @Override
            public void onAdClosed() {
                ADManager.dispatchADEvent(new ADResult(adParam.adName,adParam.adType,ADState.CLOSE,adParam.channel));
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Clearing the flag makes the next showInterstitial start a fresh load.
                loaded = false;
                ADResult result = new ADResult(adParam.adName,adParam.adType,ADState.ERROR,adParam.channel);
                result.justCache = adParam.justCache;
                result.errorCode = errorCode;
                ADManager.dispatchADEvent(result);
            }

        });
        if(!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            //加载广告
            AdRequest adRequest = new AdRequest.Builder().build();
            // The ad unit id must be set before loadAd; START_LOAD follows right after the request.
            interstitialAd.setAdUnitId(adParam.posID);

            interstitialAd.loadAd(adRequest);
            // START_LOAD is sent only when loadAd was actually called.
            ADManager.dispatchADEvent(new ADResult(this.adParam.adName,this.adParam.adType, ADState.START_LOAD,this.adParam.channel));
        }
    }

    private void showLoadedInterstitial() {
        // The flag is cleared before the check, so even when the show is skipped, the next call
        // loads again instead of retrying the show.
        loaded = false;
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("ADMOB", "The interstitial wasn't loaded yet.");
        }
    }
}
