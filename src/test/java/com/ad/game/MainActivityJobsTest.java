/*
 * Checks MainActivity's jobs other than ads under Robolectric: the storage permission request at
 * start, the answer to that request, reboot, lifecycle forwarding, event reporting, vibration and
 * asset reading. start records the first permission request and takes the started request
 * activity. Later identity checks and getNextStartedActivity calls therefore see only what
 * happened afterwards. answer() feeds a permission result straight to onRequestPermissionsResult
 * with the rationale flag set beforehand.
 */
package com.ad.game;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;

import com.ne.sdk.Constants;
import com.ne.sdk.Interface.IActivityProxy;
import com.ne.sdk.SDKHelper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's jobs besides ads: permissions, reboot, lifecycle, analytics, vibration, assets. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {
    /**
     * The single permission asked for at start.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowActivity.PermissionsRequest firstRequest;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Kept so later checks can tell, by identity, whether a new request was made.
        firstRequest = shadowOf(activity).getLastRequestedPermission();
        // The request is itself started as an activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    private void answer(int result, boolean showRationale) {
        // Utils.isNeverAskCheckedWhileReqPermission reads this flag: denied with no rationale
        // counts as "never ask again".
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], showRationale);
        // Constants.WRITE_EXTERNAL_STORAGE_REQUEST is 1023, as the lifecycle test's event list
        // shows.
        activity.onRequestPermissionsResult(Constants.WRITE_EXTERNAL_STORAGE_REQUEST, STORAGE, new int[]{result});
    }

    @Test
    public void startAsksForStorageAndADeniedRequestIsAskedAgain() {
        assertEquals(Constants.WRITE_EXTERNAL_STORAGE_REQUEST, firstRequest.requestCode);
        assertArrayEquals(STORAGE, firstRequest.requestedPermissions);
        answer(PackageManager.PERMISSION_DENIED, true);
        // Denied with a rationale still shown: a fresh request is made and no settings page opens.
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void neverAskAgainOpensTheSettingsPage() {
        answer(PackageManager.PERMISSION_DENIED, false);
        assertSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Utils.goPermissionSetting builds this package: URI from the app's package name.
        assertEquals("package:com.ad.game", settings.getDataString());
    }

    @Test
    public void allGrantedNeitherAsksNorOpensSettings() {
        answer(PackageManager.PERMISSION_GRANTED, false);
        assertSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rebootStartsTheLaunchActivityAndEndsTheProcess() {
        activity.rebootApp();
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleReachesEveryActivityProxy() {
        List<String> events = new ArrayList<>();
        // Added after setup, so create is never recorded; the events start with the first pause.
        SDKHelper.getInstance().addActivityProxy(new IActivityProxy() {
            public void onCreate(Activity a) { events.add("create"); }
            public void onResume(Activity a) { events.add("resume"); }
            public void onPause(Activity a) { events.add("pause"); }
            public void onDestroy(Activity a) { events.add("destroy"); }
            public void onRequestPermissionsResult(Activity a, int code, String[] p, int[] r) { events.add("permissions " + code); }
        });
        controller.pause().resume();
        answer(PackageManager.PERMISSION_GRANTED, false);
        // IActivityProxy has no stop hook, so only pause and destroy are recorded here.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("pause", "resume", "permissions 1023", "pause", "destroy"), events);
    }

    @Test
    public void reportEventReachesTheAnalyticsProxyAndTheLog() {
        activity.reportEvent("level_start");
        // LogAnalyticsProxy logs "reportEvent: " plus the name under Constants.TAG, which is what
        // this match finds.
        assertTrue(ShadowLog.getLogsForTag(Constants.TAG).stream().anyMatch(log -> log.msg.contains("level_start")));
    }

    @Test
    public void startVibratorVibratesForTheGivenTime() {
        activity.startVibrator(250);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The shadow vibrator records the requested duration, 250 ms.
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void readByteFromAssetsReturnsTheBytesOrNull() throws Exception {
        // Compared with the file on disk, relative to the test's working directory; a missing
        // asset gives null rather than an exception.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/AppConfig.json")), activity.readByteFromAssets("AppConfig.json"));
        assertNull(activity.readByteFromAssets("missing.json"));
    }
}
