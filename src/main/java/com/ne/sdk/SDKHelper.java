/*
 * Process-wide hub for the SDK. A lazily created singleton keeps the current Activity and
 * Application and two lists of proxies. It forwards each activity, application and permission
 * callback to every registered proxy in list order. onApplicationCreate must run before AppConfig
 * is first read, because AppConfig loads AppConfig.json through the stored Application and caches
 * the result. The class also sizes a banner-shaped window and posts work to the main thread.
 */
package com.ne.sdk;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import com.ne.sdk.Interface.IActivityProxy;
import com.ne.sdk.Interface.IApplicationProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKHelper {
    private static SDKHelper instance;
    private Activity activity;
    private Application application;
    /**
     * Parsed contents of AppConfig.json, shared statically; it stays null until a parse succeeds.
     */
    private static JSONObject appConfig;
    private List<IActivityProxy> activityProxies = new ArrayList<>(1);
    private List<IApplicationProxy> applicationProxies = new ArrayList<>();
    /**
     * Bound to the main looper, so posted actions run on the UI thread whichever thread posts
     * them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private SDKHelper() {
    }
    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static SDKHelper getInstance() {
        if (instance == null) {
            instance = new SDKHelper();
        }
        return instance;
    }

    /**
     * For a display 1080 pixels wide, the height is round(1080 / 6.4) = round(168.75) = 169
     * pixels.
     */
    public WindowManager.LayoutParams  getFrameLayoutParams(Activity activity) {

        // 获取屏幕宽度
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return new WindowManager.LayoutParams(
                //宽度填屏幕宽度
                size.x,
                //高度为宽度除以6.4
                Math.round(size.x/6.4f ),
                // With only two ints, the constructor would take them as type and flags; these
                // are the defaults of the no-argument constructor.
                WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.OPAQUE
        );
    }
    public void setContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getContext() {
        return this.activity;
    }

    /**
     * Skips null and any proxy already in the list (compared with equals), so each proxy receives
     * every callback only once.
     */
    public void addActivityProxy(IActivityProxy proxy) {
        if (!this.activityProxies.contains(proxy) && proxy != null) {
            this.activityProxies.add(proxy);
        }

    }

    /**
     * Same checks as above; index must lie between 0 and the list size, or the list throws
     * IndexOutOfBoundsException.
     */
    public void addActivityProxy(int index, IActivityProxy proxy) {
        if (!this.activityProxies.contains(proxy) && proxy != null) {
            this.activityProxies.add(index, proxy);
        }

    }

    /**
     * Registering a proxy from inside one of these callbacks changes the list during iteration and
     * makes the loop throw ConcurrentModificationException.
     */
    public void onActivityCreate(Activity activity) {
        for (IActivityProxy proxy : this.activityProxies) {
            proxy.onCreate(activity);
        }

    }

    public void onActivityResume(Activity activity) {
        for (IActivityProxy proxy : this.activityProxies) {
            proxy.onResume(activity);
        }

    }

    public void onActivityPause(Activity activity) {
        for (IActivityProxy proxy : this.activityProxies) {
            proxy.onPause(activity);
        }

    }

    public void onActivityDestroy(Activity activity) {
        for (IActivityProxy proxy : this.activityProxies) {
            proxy.onDestroy(activity);
        }

    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (IActivityProxy proxy : this.activityProxies) {
            proxy.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }

    }

    /**
     * mainHandler is assigned when the object is built, so the action is posted to the main
     * looper's queue. It then runs after the current message, even when this is called on the main
     * thread. The activity branch is reached only if mainHandler is null.
     */
    public void runOnMainThread(Runnable action) {
        if( this.mainHandler != null ) {
            this.mainHandler.post(action);
        }
        else if (this.activity != null) {
            this.activity.runOnUiThread(action);
        }

    }

    public Application getApplication() {
        return this.application;
    }

    public void addApplicationProxy(IApplicationProxy proxy) {
        if (!this.applicationProxies.contains(proxy) && proxy != null) {
            this.applicationProxies.add(proxy);
        }

    }

    /**
     * Stores the Application before notifying proxies, so proxies, and AppConfig, can read it
     * through getApplication during this callback.
     */
    public void onApplicationCreate(Application application) {
        this.application = application;
        for (IApplicationProxy proxy : this.applicationProxies) {
            proxy.onApplicationCreate(application);
        }

    }


    /**
     * Refreshes the stored Application before forwarding, in the same way as onApplicationCreate.
     */
    public void onApplicationTerminate(Application application) {
        this.application = application;
        for (IApplicationProxy proxy : this.applicationProxies) {
            proxy.onApplicationTerminate(application);
        }

    }

    /**
     * Parses once and caches the result. On a JSONException it logs the failure and returns null,
     * and the next call tries again because appConfig is still null.
     */
    public static JSONObject AppConfig() {
        if ( appConfig == null) {
            try {
                appConfig = new JSONObject(Utils.getLocalJson("AppConfig.json", SDKHelper.getInstance().getApplication()));
            } catch (JSONException e) {
                Log.e(Constants.TAG, "process AppConfig fail!!!");
                e.printStackTrace();
            }
        }
        return appConfig;
    }
}
