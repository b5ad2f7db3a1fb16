/*
 * Lifecycle hooks for the activity. MainActivityJobsTest registers one with
 * SDKHelper.addActivityProxy and sees each hook fire in lifecycle order.
 */
package com.ne.sdk.Interface;

import android.app.Activity;

/**
 * Receives the activity's lifecycle from SDKHelper.
 */
public interface IActivityProxy {
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
