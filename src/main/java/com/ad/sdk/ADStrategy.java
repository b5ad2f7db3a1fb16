/*
 * Applies the local strategy first, then the network one when the fetched maxVersion admits this
 * app version. Each accepted config is narrowed to positive-weight channels, which fills
 * gameAdConfigs and the weight-descending sortedChannels. Callers get proxies in three ways: a
 * weighted random pick (getAdProxy), a rank in sortedChannels (getFallBackVideoChannel), or a
 * random channel with a positive ratio for an ad name (GetValidChannelByAdName). FallBackChannel
 * is the last resort for the first two.
 */
package com.ad.sdk;

import android.util.Log;

import com.ad.sdk.base.BaseAdProxy;
import com.ne.sdk.Constants;
import com.ne.sdk.SDKHelper;
import com.ne.sdk.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks ad channels by weight from StrategyConfig.json. All state is static, and each accepted
 * config replaces it. The network config is applied on its own thread, so applying and reading
 * the config hold the class lock.
 */
public class ADStrategy {
    /**
     * Used both as the local file name and as the last segment of the network URL.
     */
    public static final String StrategyConfigName = "StrategyConfig.json";
    /// 策略配置
    private static JSONObject strategyConfig;
    /**
     * The data array of the current config, narrowed by filterChannels to positive-weight entries.
     */
    private static JSONArray channelData;
    /**
     * Holds the GameAd object for each channel name, only for entries that passed the weight
     * filter.
     */
    private static HashMap<String, JSONObject> gameAdConfigs = new HashMap<>();
    /**
     * Separate from ADManager's map and filled through registerProxy, which ADManager.init calls.
     */
    public static HashMap<String, BaseAdProxy> adProxyHashMap = new HashMap<>();
    /**
     * Channel names ordered from highest weight to lowest.
     */
    private static List<String> sortedChannels = new ArrayList<>();

    /// 读取本地策略配置
    private static void applyConfigJson(String json) {
        // Text that is not a JSON object is logged and dropped, and the previous config stays.
        try {
            applyConfig(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A config whose data array is missing or empty is ignored, and the strategy already applied
     * stays in place.
     */
    private static synchronized void applyConfig(JSONObject config) {
        try {
            JSONArray data = config.getJSONArray("data");
            if (data.length() <= 0) return;
            // State is replaced only once data is known to be a non-empty array.
            strategyConfig = config;
            channelData = strategyConfig.getJSONArray("data");
            filterChannels();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps entries whose weight is above zero and that have a channel and a GameAd object. An
     * entry missing any of these throws before it is added and is skipped.
     */
    private static void filterChannels() {
        if (channelData == null) return;
        gameAdConfigs.clear();
        List<JSONObject> dataObjectList = new ArrayList<>();
        JSONArray channelNewData = new JSONArray();
        int dataCount = channelData.length();
        for(int i=0;i<dataCount;i++) {
            try {
                JSONObject item = channelData.getJSONObject(i);
                int weight = item.getInt("weight");
                if (weight > 0) {
                    gameAdConfigs.put(item.getString("channel"),
                            item.getJSONObject("GameAd"));
                    dataObjectList.add(item);
                    channelNewData.put(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // When no entry passes, channelData keeps the unfiltered array, but gameAdConfigs and
        // sortedChannels end up empty. Example: weights 0 and -1 stay in channelData and sum to
        // -1, so pickWeightedChannel returns NONE.
        if (channelNewData.length() > 0) {
            channelData = channelNewData;
        }
        Log.e("ADSDK", "filter channel: "+channelData.toString());
        sortChannels(dataObjectList);
    }

    private static void sortChannels(List<JSONObject> dataObjectList) {
        sortedChannels.clear();
        Collections.sort(dataObjectList, (o1, o2) -> {
            return compareByWeight(o1, o2);
        });
        for(JSONObject jo:dataObjectList) {
            try {
                Log.e(Constants.TAG, jo.getString("channel")+": "+jo.getInt("weight"));
                sortedChannels.add(jo.getString("channel"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Orders by weight, highest first. Example: o1 weight 3 and o2 weight 5 returns 1, which puts
     * o2 before o1.
     */
    private static int compareByWeight(JSONObject o1, JSONObject o2) {
        try {
            if (o2.getInt("weight") >= o1.getInt("weight")) {
                return 1;
            } else {
                return -1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /// 同步网络代理配置
    public static void initStrategyConfig() {
        // 本地策略
        String localConfigJson = Utils.getLocalJson(StrategyConfigName, SDKHelper.getInstance().getApplication());
        // The local config is applied on the calling thread, so a strategy is usable before the
        // network fetch ends.
        applyConfigJson(localConfigJson);
        // 网络策略
        String strategyUrl = SDKHelper.AppConfig().optString("StrategyUrl")
                +SDKHelper.AppConfig().optString("GameID")+"/"
                +SDKHelper.AppConfig().optString("GameAppID")+"/"
                +StrategyConfigName;
        Log.e("ADSDK", "strategy url = "+strategyUrl);
        // Each call starts a new fetch thread. The URL joins StrategyUrl, GameID, GameAppID and
        // the file name, with a slash after GameID and after GameAppID. Missing keys come from
        // optString as empty text.
        new Thread(()->fetchNetConfig(strategyUrl)).start();
    }

    /**
     * Runs on the fetch thread. On a null or empty response it reads and applies the local file
     * again.
     */
    private static void fetchNetConfig(String url) {
        String netConfig = Utils.httpGet(url,null);
        if (netConfig == null || netConfig.equals("")) {
            String localConfigJson = Utils.getLocalJson(StrategyConfigName, SDKHelper.getInstance().getApplication());
            applyConfigJson(localConfigJson);
            return;
        }
        Log.e("ADSDK", "get net config: "+netConfig);
        try {
            JSONObject newConfig = new JSONObject(netConfig);
            String newConfigVer = newConfig.optString("maxVersion");
            Log.e("ADSDK", "strategy config version  = "+newConfigVer);
            //仅当APP版本不高于策略的 maxVersion 时才应用该策略
            if (Utils.AppVersion() <= Utils.Version2Number(newConfigVer)) {
                applyConfig(newConfig);
            }
        } catch (JSONException e) {
            // A response that is not a JSON object is only logged, and the current config stays.
            e.printStackTrace();
        }
    }

    /**
     * Not synchronized itself. Its caller in this class, getAdProxy, holds the class lock.
     */
    private static String pickWeightedChannel() {
        String channel = ADChannel.NONE;
        // No config applied yet: "NONE".
        if (channelData == null) return channel;
        try {
            int channelCount = channelData.length();
            int maxWeight = 0;
            int weight;
            for(int i=0;i<channelCount;i++) {
                JSONObject item = channelData.getJSONObject(i);
                maxWeight += item.getInt("weight");
            }
            // Example with weights A=3 and B=5: maxWeight is 8. An r of 0..2 picks A, and an r of
            // 3..7 picks B (0..4 after subtracting 3). A weight sum of zero or below leaves "NONE".
            if (maxWeight <= 0) return channel;
            int r = Utils.getRandomInt(maxWeight);
            for(int i=0;i<channelCount;i++) {
                JSONObject item = channelData.getJSONObject(i);
                weight = item.getInt("weight");
                if (r < weight) {
                    channel = item.getString("channel");
                    break;
                } else {
                    r = r - weight;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /// 获取一个广告代理对象
    public static synchronized BaseAdProxy getAdProxy(){
        String channelName=pickWeightedChannel();
        BaseAdProxy channel = adProxyHashMap.get(channelName);
        // A picked name with no registered proxy, such as NONE, falls back to FallBackChannel, so
        // the result can still be null.
        if (channel==null) {
            channel = getFallbackProxy();
        }
        return channel;
    }

    /**
     * Returns null when no config is applied or FallBackChannel names no registered proxy.
     */
    private static BaseAdProxy getFallbackProxy() {
        if (strategyConfig == null) return null;
        String fallbackName = "";
        try {
            fallbackName = strategyConfig.getString("FallBackChannel");
        } catch (JSONException e) {
            Log.e(Constants.TAG, "Could not get fallback channel");
            e.printStackTrace();
        }
        return adProxyHashMap.get(fallbackName);
    }

    /**
     * Null for a channel that is not in the current filtered config.
     */
    public static synchronized JSONObject getGameAdConfig(String channel) {
        return gameAdConfigs.get(channel);
    }

    public static void registerProxy(BaseAdProxy proxy){
        adProxyHashMap.put(proxy.channelName, proxy);
    }

    private static BaseAdProxy getProxyByChannel(String channel) {
        return adProxyHashMap.get(channel);
    }

    /**
     * Index 0 is the heaviest channel. An index past the end goes to FallBackChannel, and so does
     * every index when sortedChannels is empty. A sorted channel with no registered proxy returns
     * null, not the fallback.
     */
    public static synchronized BaseAdProxy getFallBackVideoChannel(String adName, int index) {
        if (sortedChannels.size() > index) {
            return getProxyByChannel(sortedChannels.get(index));
        }
        return getFallbackProxy();
    }

    /**
     * Counts proxies registered with the strategy, not channels in the config.
     */
    public static boolean isConfigChannel() {
        return adProxyHashMap.size() > 0;
    }

    public static int ChannelCount() {
        return adProxyHashMap.size();
    }

    /**
     * If adName has no entry or ratio in the channel's GameAd config, the JSONException is caught
     * and the result is false, so the channel stays usable.
     */
    public static boolean isAdRatioEqualsZero(BaseAdProxy channel, String adName) {
        JSONObject config = getGameAdConfig(channel.channelName);
        try {
            int ratio = config.getJSONObject(adName).getInt("ratio");
            if (ratio <= 0) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static synchronized BaseAdProxy GetValidChannelByAdName(String adName) {
        // Works on a copy, so removing tried channels leaves sortedChannels unchanged.
        List<String> validChannels = new ArrayList<>(sortedChannels);
        int count = validChannels.size();
        String channelName;
        BaseAdProxy channel;
        int r;
        for (int i = 0; i < count; i++) {
            if (validChannels.size() > 0) {
                // Channels are tried in random order without repeats, and weights are ignored.
                // Returns null when every channel has a ratio of zero or below or no registered
                // proxy, or none are sorted.
                r = Utils.getRandomInt(validChannels.size());
                channelName = validChannels.get(r);
                validChannels.remove(r);
                channel = getProxyByChannel(channelName);
                if (channel != null && !isAdRatioEqualsZero(channel, adName)) {
                    return channel;
                }
            }
        }

        return null;
    }
}
