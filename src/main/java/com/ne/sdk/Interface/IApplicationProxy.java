package com.ne.sdk.Interface;

import android.app.Application;

/**
 * Receives the application's create and terminate from SDKHelper.
 */
public interface IApplicationProxy {
    void onApplicationCreate(Application application);

    void onApplicationTerminate(Application application);
}
