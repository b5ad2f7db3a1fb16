/*
 * Discovers proxy classes by scanning the app's dex file and registers each with SDKHelper,
 * ADManager or AnalyticsManager according to its type. Registration runs in attachBaseContext,
 * before onCreate, so the proxies are in place when SDKHelper.onApplicationCreate and
 * ADManager.init run. onCreate also gives each non-main process its own WebView data directory.
 * Only the main process, whose process name equals the package name, forwards create and terminate
 * to SDKHelper.
 */
package com.ad.game;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.ad.sdk.ADManager;
import com.ad.sdk.base.BaseAdProxy;
import com.analytics.sdk.AnalyticsManager;
import com.analytics.sdk.base.BaseAnalyticsProxy;
import com.ne.sdk.Interface.IApplicationProxy;
import com.ne.sdk.SDKHelper;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.Enumeration;

public class GameApplication extends Application {

    @Override
    public void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);

        // Has no process check, so the proxies are registered in every process of the app.
        loadProxies();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // On API 28 and up, the data directory suffix must be set before any WebView is created in
        // this process.
        webviewSetPath(this);

        // 只在主进程执行初始化SDKHelper
        if (isMainProcess(this)) {
            SDKHelper.getInstance().onApplicationCreate(this);
        }

        // Runs in every process, unlike the SDKHelper call above it.
        ADManager.init();
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();

        // 只在主进程通知SDKHelper
        if (isMainProcess(this)) {
            SDKHelper.getInstance().onApplicationTerminate(this);
        }
    }

    /**
     * Scans every class name in the app's dex file and registers matches, then closes it. Scan
     * failure only logs, leaving no proxies registered.
     */
    private void loadProxies() {
        try {
            DexFile dexfile = new DexFile(getPackageCodePath());
            Enumeration<String> entries = dexfile.entries();
            while (entries.hasMoreElements()) {
                String className = entries.nextElement();
                registerProxyClass(className, "Application", "com.application.proxy");
                registerProxyClass(className, "AdProxy", "com.ad.proxy");
                registerProxyClass(className, "AnalyticsProxy", "com.analytics.proxy");
            }
            dexfile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: "com.ad.proxy.CSJAdProxy" with the package part "com.ad.proxy" leaves "CSJAdProxy"
     * after cutting the package and its dot. That name has no dot or '$' and contains "AdProxy",
     * so it is loaded. "com.ad.proxy.sub.XAdProxy" and "com.ad.proxy.XAdProxy$1" are skipped. The
     * first matching supertype in the order shown decides the registry, and a class matching none
     * is loaded but not instantiated. newInstance needs an accessible no-argument constructor. The
     * caught exceptions only print, so the scan moves on to the next class.
     */
    private void registerProxyClass(String className, String postFix, String packagePart) {
        try {
            if (className.contains(packagePart)) {
                String proxyName = className.substring(packagePart.length() + 1);
                if (!proxyName.contains(".") &&
                        !proxyName.contains("$") &&
                        proxyName.contains(postFix)) {
                    Class<?> clazz = getClass().getClassLoader().loadClass(className);
                    if (IApplicationProxy.class.isAssignableFrom(clazz)) {
                        Object proxy = clazz.newInstance();
                        SDKHelper.getInstance().addApplicationProxy((IApplicationProxy) proxy);
                    } else if (BaseAdProxy.class.isAssignableFrom(clazz)) {
                        Object proxy = clazz.newInstance();
                        ADManager.registerProxy((BaseAdProxy) proxy);
                    } else if (BaseAnalyticsProxy.class.isAssignableFrom(clazz)) {
                        Object proxy = clazz.newInstance();
                        AnalyticsManager.registerProxy((BaseAnalyticsProxy) proxy);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to true when the lookup throws. If no process matches, the name is empty and the
     * result is false.
     */
    private boolean isMainProcess(Context context) {
        try {
            String pkgName = context.getPackageName();
            String processName = getCurrentProcessName(context);
            return pkgName.equals(processName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Matches this pid against the running app processes. If several entries match, the last one
     * wins; if none match, the empty string is returned.
     */
    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    public void webviewSetPath(Context context) {
        // Below API 28 nothing is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getCurrentProcessName(this);
            // The main process keeps the default WebView directory. Each other process uses its
            // own name as the suffix.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}
