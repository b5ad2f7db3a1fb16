/*
 * Hosts the Unity player and bridges its string calls to ADManager, AnalyticsManager and device
 * services, sending ad results back to Unity. onCreate registers the activity with SDKHelper and
 * installs adResultListener, so each ad result JSON reaches the Unity object "ADManager" through
 * OnAdCallback. The lifecycle and permission callbacks are all forwarded to SDKHelper. On API 23
 * and up it asks for external storage write permission. It asks again until the permission is
 * granted or the user blocks further prompts, then opens the settings screen.
 */
package com.ad.game;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.Vibrator;
import android.util.Log;

import com.ad.sdk.ADManager;
import com.ad.sdk.Interface.IADResultListener;
import com.analytics.sdk.AnalyticsManager;
import com.ne.sdk.Constants;
import com.ne.sdk.SDKHelper;
import com.ne.sdk.Utils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.InputStream;

import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class MainActivity extends UnityPlayerActivity
{
    /**
     * Kept as a field so the listener handed to ADManager.setAdResultListener is one fixed
     * instance.
     */
    private IADResultListener adResultListener = (JSONObject jsonRst) ->
    {
        sendAdCallback(jsonRst);
    };
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 设置activity到sdk中
        SDKHelper.getInstance().setContext(this);
        SDKHelper.getInstance().onActivityCreate(this);
        ADManager.setAdResultListener(adResultListener);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SDKHelper.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        SDKHelper.getInstance().onActivityPause(this);
    }

    @Override
    protected void onDestroy()
    {
        SDKHelper.getInstance().onActivityDestroy(this);
        super.onDestroy();
    }

    private static void sendAdCallback(JSONObject jsonRst){
        // UnitySendMessage looks up the game object and method by these exact names, so a rename
        // on the Unity side breaks delivery.
        UnityPlayer.UnitySendMessage("ADManager", "OnAdCallback", jsonRst.toString());
    }

    public void openAd(final String msgData) {
        Log.e("Mainactivity", "MainActivity.openAd: "  + msgData);

        ADManager.openAd(msgData, this);
    }

    public void loadAd(final String msgData) {
        ADManager.loadAd(msgData, this);
    }

    public void closeAd(final String adType) {
        ADManager.closeAd(adType);
    }

    public void hideAd(final String adType) {
        ADManager.hideAd(adType);
    }

    public void rebootApp() {
        // The launch activity starts in a new task, then this process ends.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // CLEAR_TASK together with NEW_TASK removes the existing task before the launch activity
        // starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Process.killProcess(Process.myPid());
    }

    //震动方法
    public void startVibrator(long duration){
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The duration is in milliseconds.
        vibrator.vibrate(duration);
    }

    public void reportEvent(final String eventName) {
        AnalyticsManager.reportEvent(eventName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.WRITE_EXTERNAL_STORAGE_REQUEST) {
            // A denial re-requests the permission. Once the user has chosen not to be asked again,
            // the app sends them to the settings screen instead.
            if (!Utils.hasAllPermissionsGranted(grantResults)) {
                if (!Utils.isNeverAskCheckedWhileReqPermission(permissions, grantResults)) {
                    requestPermissions();
                } else {
                    Utils.goPermissionSetting();
                }
            }
        }
        // SDKHelper receives every result, including codes other than WRITE_EXTERNAL_STORAGE_REQUEST.
        SDKHelper.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        // Only prompts when the permission is not already granted, so a granted permission causes
        // no callback loop.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.WRITE_EXTERNAL_STORAGE_REQUEST);
        }
    }

    public byte[] readByteFromAssets(String fname){
        try{
            InputStream in = getResources().getAssets().open(fname);
            // The buffer is sized from available() and filled by a single read. Any exception
            // while opening or reading returns null.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            in.close();
            return buffer;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
