// Stand-in for the Google Mobile Ads SDK (not rebuilt): a banner view that shows a solid placeholder once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub fetches nothing: any non-empty ad unit id loads on the next main-looper turn,
     * unlike the real SDK.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = AdRequest.check(adUnitId);
            if (error != null) {
                listener.onAdFailedToLoad(error);
                return;
            }
            setBackgroundColor(Color.rgb(66, 133, 244));
            listener.onAdLoaded();
        });
    }

    public void destroy() {
    }
}
