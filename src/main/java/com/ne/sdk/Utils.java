package com.ne.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;

public class Utils {
    private static final Random random = new Random();

    /**
     * The screen width in dp.
     */
    public static int getAndroidScreenWidthDP(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return Math.round(metrics.widthPixels / metrics.density);
    }

    public static boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when a permission was denied and the activity no longer shows a rationale for it, which
     * is what "never ask again" leaves.
     */
    public static boolean isNeverAskCheckedWhileReqPermission(String[] permissions, int[] grantResults) {
        Activity activity = SDKHelper.getInstance().getContext();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permissions[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens this app's settings page from SDKHelper's activity.
     */
    public static void goPermissionSetting() {
        Activity activity = SDKHelper.getInstance().getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * The text of an asset, or "" when it can't be read.
     */
    public static String getLocalJson(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return readAll(in);
        } catch (Exception e) {
            Log.e(Constants.TAG, "read asset fail: " + fileName);
            return "";
        }
    }

    /**
     * The body of a GET, or null on failure or a status other than 200.
     */
    public static String httpGet(String url, Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return readAll(in);
            }
        } catch (Exception e) {
            Log.e(Constants.TAG, "http get fail: " + url + " " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The app's versionName as a number (see Version2Number).
     */
    public static long AppVersion() {
        Context context = SDKHelper.getInstance().getApplication();
        try {
            return Version2Number(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * A dotted version as a number that keeps versions in order: each of up to four parts takes
     * four digits, so 1.10.0 is above 1.9.9. An empty version is 0, and a part's non-digits are
     * passed over.
     */
    public static long Version2Number(String version) {
        if (version == null || version.isEmpty()) {
            return 0;
        }
        String[] parts = version.split("\\.");
        long number = 0;
        for (int i = 0; i < 4; i++) {
            String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
            number = number * 10000 + (digits.isEmpty() ? 0 : Long.parseLong(digits));
        }
        return number;
    }

    /**
     * 0 to n-1.
     */
    public static int getRandomInt(int n) {
        return random.nextInt(n);
    }
}
