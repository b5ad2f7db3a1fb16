/*
 * Shows one standard-size banner docked at the bottom of the current activity's content, and
 * reports its close and leave-app events to ADManager. showBanner stores the ADParam in a field
 * that the listener callbacks read later to build their events. loadBanner then tears down any
 * earlier view, builds a new AdView with this object as its listener, adds it over the content and
 * requests an ad. The single adView field is shared by show, hide, close and the close callback:
 * closeBanner and onAdClosed remove and destroy the view, while hideBanner only makes it GONE.
 */
package com.ad.google;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.sdk.ADManager;
import com.ad.sdk.ADState;
import com.ad.sdk.base.ADParam;
import com.ad.sdk.base.ADResult;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ne.sdk.SDKHelper;

/**
 * A singleton that is also every AdView's listener, so each banner's callbacks land on the same
 * adParam and adView fields.
 */
public class GoogleAdBannerHandler extends AdListener {

    private static GoogleAdBannerHandler instance = null;
    private GoogleAdBannerHandler() {

    }
    private ADParam adParam;
    /**
     * Lazily created without locking; GoogleAdProxy reaches banner calls only through
     * runOnMainThread.
     */
    public static GoogleAdBannerHandler getInstance() {
        if(instance == null) {
            instance = new GoogleAdBannerHandler();
        }
        return instance;
    }

    // ----------------- Banner ------------------
    public void showBanner(Activity activity, ADParam adParam) {
        // This must be set before loading, because the listener callbacks build their ADResult
        // from this field.
        this.adParam = adParam;
        // The activity argument goes unused; the view is built from, and added to, SDKHelper's
        // context.
        loadBanner(SDKHelper.getInstance().getContext(),adParam);
    }

    private void loadBanner(Activity ctx, ADParam adParam) {
        // Any previous banner is removed and destroyed first, so at most one AdView is attached at
        // a time.
        closeBanner();
        adView=new AdView(ctx);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adParam.posID);
        adView.setAdListener(this);
        SDKHelper.getInstance().getContext().getWindow().addContentView(adView, createLayoutParams(ctx));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }
    private AdView adView=null;


    private FrameLayout.LayoutParams createLayoutParams(Activity ctx) {
        Point outSize = new Point();
        ctx.getWindowManager().getDefaultDisplay().getSize(outSize);
        int width = outSize.x;
        // Keeps a 6.4:1 ratio across the full screen width: for example, 1080 px wide gives 1080 /
        // 6.4 = 168.75, rounded to 169 px tall.
        int height = Math.round(width / 6.4f);

        FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(width, height);
        adLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        return adLayoutParams;
    }

    public void closeBanner() {
        destroyBannerView();
    }

    /**
     * Only hides the view, which stays attached; a later showBanner replaces it with a fresh one.
     */
    public void hideBanner() {
        if(adView!=null)
            adView.setVisibility(View.GONE);
    }

    private void destroyBannerView() {
        if(adView!=null) {
            // The view is detached before destroy, so no destroyed view stays in the hierarchy;
            // nulling the field then makes repeated calls no-ops.
            ViewGroup parent = (ViewGroup) adView.getParent();
            if(parent != null){
                parent.removeView(adView);
            }
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
        // Code to be executed when the user is about to return
        // to the app after tapping on an ad.
        destroyBannerView();
        // The view is already gone by the time CLOSE is dispatched.
        ADManager.dispatchADEvent(new ADResult(this.adParam.adName,this.adParam.adType,ADState.CLOSE,this.adParam.channel));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Code to be executed when an ad request fails.
        Log.e("ADMOB","load banner error: "+ adError.getCode() + " - "+adError.getMessage());
    }

    @Override
    public void onAdLeftApplication() {
        // Code to be executed when the user has left the app.
        ADManager.dispatchADEvent(new ADResult(this.adParam.adName,this.adParam.adType,ADState.CLICK,this.adParam.channel));
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
        // Code to be executed when an ad opens an overlay that
        // covers the screen.
    }
}
