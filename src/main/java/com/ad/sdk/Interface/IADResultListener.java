/*
 * Callback that receives one ad result as a JSON object.
 */
package com.ad.sdk.Interface;

import org.json.JSONObject;

public interface IADResultListener {
    void onAdResult(JSONObject result);
}
