/*
 * Routes JSON ad requests to channel proxies and reports every result as JSON to one listener.
 * Proxies sit in a static map keyed by channel name. openAd parses the message, looks up the proxy
 * named in its channel field, and either sends MISS_CHANNEL or calls that proxy's show method for
 * the ad type. closeAd and hideAd go to every registered proxy. Proxies must be registered before
 * init copies them into ADStrategy, and the listener must be set before any event is dispatched.
 */
package com.ad.sdk;

import android.app.Activity;
import android.util.Log;

import com.ad.sdk.Interface.IADResultListener;
import com.ad.sdk.base.ADParam;
import com.ad.sdk.base.ADResult;
import com.ad.sdk.base.BaseAdProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ADManager {
    /**
     * dispatchADEvent calls this without a null check, so it must be set before the first event.
     */
    private static IADResultListener adResultListener;
    /**
     * Only proxies already present when init runs are also known to ADStrategy.
     */
    public static HashMap<String, BaseAdProxy> adProxyHashMap = new HashMap<>();

    public static void init(){
        // The strategy picks among the proxies registered so far, then loads its config.
        for (BaseAdProxy proxy : adProxyHashMap.values()) {
            ADStrategy.registerProxy(proxy);
        }
        ADStrategy.initStrategyConfig();
    }

    public static void registerProxy(BaseAdProxy adProxy){
        // A second proxy with the same channelName replaces the first.
        adProxyHashMap.put(adProxy.channelName, adProxy);
    }

    public static void setAdResultListener(IADResultListener listener){
        adResultListener = listener;
    }

    public static void openAd(String msgData, Activity activity){
        try {
            JSONObject data = new JSONObject(msgData);
            // A missing channel field is looked up as an empty name, and with no proxy under that
            // name MISS_CHANNEL is sent.
            String adChannel = data.optString("channel", "");

            // The caller names the channel here, and ADStrategy's weighted pick is not used.
            BaseAdProxy channel = adProxyHashMap.get(adChannel);

            if (channel == null) {
                ADResult missChannel = new ADResult(data.getString("adName"), data.getString("adType"), ADState.MISS_CHANNEL, adChannel);
                // As in openAdInternal, justCache is optional. If adName or adType is missing, the
                // JSONException is caught below and no event is sent.
                missChannel.justCache = data.optBoolean("justCache", false);
                dispatchADEvent(missChannel);
            } else {
                openAdInternal(data, channel, activity);
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the listener hears nothing.
            e.printStackTrace();
        }
    }

    /**
     * Copies the request into an ADParam, then calls the proxy method that matches adType.
     */
    private static void openAdInternal(JSONObject data, BaseAdProxy channel, Activity activity) {
        ADParam adParam = new ADParam();
        try {
            adParam.adName = data.getString("adName");
            adParam.adType = data.getString("adType");
            adParam.channel = channel.channelName;
            adParam.posID = data.getString("adPos");
            adParam.justCache = data.optBoolean("justCache", false);
            Log.e("ADSDK", "ADManager.openAdInternal: "+adParam.adName+"-"+adParam.adType+"-"+adParam.channel+"-"+adParam.posID);
        } catch (JSONException e) {
            e.printStackTrace();
            // A request missing adName, adType or adPos is answered with ERROR and goes no further.
            ADResult error = new ADResult(adParam.adName, adParam.adType, ADState.ERROR, channel.channelName);
            error.msg = e.getMessage();
            dispatchADEvent(error);
            return;
        }
        // An unknown adType matches no case, so nothing is shown and no event is sent.
        switch (adParam.adType) {
            case "BANNER":
                // Every other proxy's banner is closed before the chosen proxy shows its own.
                for (Map.Entry<String, BaseAdProxy> item : ADManager.adProxyHashMap.entrySet()) {
                    BaseAdProxy proxy = item.getValue();
                    if (proxy != channel) {
                        proxy.closeBanner();
                    }
                }
                channel.showBanner(activity, adParam);
                break;
            case "VIDEO":
                channel.showVideo(activity, adParam);
                break;
            case "INTERSTITIAL":
            // All three interstitial kinds use one proxy method, and the exact type string stays
            // in adParam.
            case "INTERSTITIALPOPUP":
            case "INTERSTITIALVIDEO":
                channel.showInterstitial(activity, adParam);
                break;
            case "SPLASH":
                channel.showSplashAD(activity, adParam);
                break;
        }
    }

    public static void loadAd(String msgData, Activity activity){
        // Same as openAd, with the same message fields and events.
        openAd(msgData, activity);
    }

    public static void closeAd(String adType){
        // Each registered proxy gets the close call, whichever channel showed the ad.
        // INTERSTITIALVIDEO, SPLASH and unknown types close nothing.
        for (Map.Entry<String, BaseAdProxy> item : adProxyHashMap.entrySet()) {
            BaseAdProxy proxy = item.getValue();
            switch (adType)
            {
                case "BANNER":
                    proxy.closeBanner();
                    break;
                case "INTERSTITIAL":
                case "INTERSTITIALPOPUP":
                    proxy.closeInterstitial();
                    break;
                case "VIDEO":
                    proxy.closeVideo();
                    break;
            }
        }
    }

    public static void hideAd(String adType){
        for (Map.Entry<String, BaseAdProxy> item : adProxyHashMap.entrySet()) {
            BaseAdProxy proxy = item.getValue();
            // Only BANNER acts here. The interstitial and video cases are empty, so those ads are
            // not hidden.
            switch (adType)
            {
                case "BANNER":
                    proxy.hideBanner();
                    break;
                case "INTERSTITIAL":
                case "INTERSTITIALPOPUP":
                    break;
                case "VIDEO":
                    break;
            }
        }
    }

    /**
     * Flattens an ADResult into JSON with the keys channel, name, type, justCache, code, errorCode
     * and msg, and hands it to the listener. A put error is only logged, and the partly filled
     * object is still sent.
     */
    public static void dispatchADEvent(ADResult resultObj) {
        Log.e("ADSDK: ", "ADManager.dispatchADEvent: "+resultObj.channel+"-"+resultObj.adName+"-"+resultObj.adType+"-"+resultObj.action+"-"+resultObj.errorCode+"-"+resultObj.msg);
        // 封装结果
        JSONObject result = new JSONObject();
        // org.json's put removes the key when the value is null, so a null msg, name or channel is
        // left out of the event.
        try {
            result.put("channel", resultObj.channel);
            result.put("name", resultObj.adName);
            result.put("type", resultObj.adType);
            result.put("justCache", resultObj.justCache);
            result.put("code", resultObj.action);
            result.put("errorCode", resultObj.errorCode);
            result.put("msg", resultObj.msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adResultListener.onAdResult(result);
    }
}
