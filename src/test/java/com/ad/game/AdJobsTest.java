/*
 * Drives MainActivity's ad entry points (openAd, loadAd, hideAd, closeAd) under Robolectric and
 * checks what each sends toward Unity. start builds the activity and idles its looper before
 * redirecting System.out, so startup output is never counted. Each test calls an entry point,
 * idles the main looper so posted work runs, then reads results(). results() parses every captured
 * line that begins with PREFIX into JSON and clears the buffer, so each check sees only output
 * since the previous read. codes() reduces that to a comma list of "code" values.
 */
package com.ad.game;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.proxy.CSJAdProxy;
import com.ad.proxy.GoogleAdProxy;
import com.ad.sdk.ADManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad jobs as Unity calls them on MainActivity, with what reaches UnitySendMessage. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * Lines that begin with this carry one result's JSON right after it; all other printed lines
     * are ignored.
     */
    private static final String PREFIX = "UnitySendMessage ADManager OnAdCallback ";
    /**
     * Collects everything printed during a test; results() empties it after each read.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        stdout = System.out;
        // Autoflush is on, so each println reaches the buffer before results() reads it.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restore() {
        // Puts the real stdout back so later tests and the runner print normally.
        System.setOut(stdout);
    }

    private static void idle() {
        // The main looper is paused under Robolectric, so runnables posted by the ad code only run
        // when it is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For example, ad("CSJ","VIDEO","csj-reward",false) gives
     * {"adName":"n","adType":"VIDEO","channel":"CSJ","adPos":"csj-reward","justCache":false};
     * adPos is what becomes ADParam.posID.
     */
    private static String ad(String channel, String type, String pos, boolean justCache) {
        return "{\"adName\":\"n\",\"adType\":\"" + type + "\",\"channel\":\"" + channel
                + "\",\"adPos\":\"" + pos + "\",\"justCache\":" + justCache + "}";
    }

    /** The results sent to Unity since the last call, then forgets them. */
    private List<JSONObject> results() throws JSONException {
        List<JSONObject> results = new ArrayList<>();
        // Other output, such as logging, shares the stream; only prefixed lines count.
        for (String line : out.toString().split("\n")) {
            if (line.startsWith(PREFIX)) {
                results.add(new JSONObject(line.substring(PREFIX.length())));
            }
        }
        out.reset();
        return results;
    }

    private String codes() throws JSONException {
        StringBuilder codes = new StringBuilder();
        for (JSONObject result : results()) {
            // Results with codes 12 then 11 give "12,11".
            codes.append(codes.length() > 0 ? "," : "").append(result.getInt("code"));
        }
        return codes.toString();
    }

    @Test
    public void appStartRegistersBothChannelsAndAppliesTheTestDevice() {
        assertTrue(ADManager.adProxyHashMap.get("CSJ") instanceof CSJAdProxy);
        assertTrue(ADManager.adProxyHashMap.get("GOOGLE") instanceof GoogleAdProxy);
        // Clears the test device first, so the next setup must apply it again for the assertion to
        // hold.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(Collections.singletonList("TEST-DEVICE-0001"), MobileAds.getRequestConfiguration().getTestDeviceIds());
    }

    @Test
    public void bannerShowsAtTheBottomThenHidesAndCloses() throws JSONException {
        // The screen is 320 px wide: CSJ keeps 600:90, GOOGLE divides the width by 6.4.
        checkBanner("CSJ", 48);
        // Read after the CSJ banner only, so these are CSJ's banner results; GOOGLE's are never
        // read.
        assertEquals("12,11", codes());
        checkBanner("GOOGLE", 50);
    }

    /**
     * Heights come from the 320 px width: 320 * 90 / 600 = 48 for CSJ and 320 / 6.4 = 50 for
     * GOOGLE.
     */
    private void checkBanner(String channel, int height) {
        activity.openAd(ad(channel, "BANNER", "banner-pos", false));
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is added as the only child of the content frame.
        assertEquals(1, content.getChildCount());
        View banner = content.getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(320, params.width);
        assertEquals(height, params.height);
        assertEquals(Gravity.BOTTOM, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        activity.hideAd("BANNER");
        idle();
        // Hiding leaves the view attached but GONE; only closeAd detaches it.
        assertEquals(View.GONE, banner.getVisibility());
        assertSame(content, banner.getParent());
        activity.closeAd("BANNER");
        idle();
        assertNull(banner.getParent());
    }

    @Test
    public void videoReportsEachStepWithTheReward() throws JSONException {
        activity.openAd(ad("CSJ", "VIDEO", "csj-reward", false));
        idle();
        // CSJ's video reports one step, 3, that GOOGLE's does not.
        assertEquals("12,0,9,11,3,1,4", codes());
        activity.openAd(ad("GOOGLE", "VIDEO", "google-reward", false));
        idle();
        assertEquals("12,0,9,11,1,4", codes());
    }

    @Test
    public void loadAdWithJustCacheLoadsAndTheNextOpenPlays() throws JSONException {
        for (String channel : Arrays.asList("CSJ", "GOOGLE")) {
            activity.loadAd(ad(channel, "VIDEO", "reward", true));
            idle();
            List<JSONObject> loaded = results();
            // The second result answers the cached load and echoes justCache back.
            assertEquals(2, loaded.size());
            assertEquals(0, loaded.get(1).getInt("code"));
            assertTrue(loaded.get(1).getBoolean("justCache"));
            activity.openAd(ad(channel, "VIDEO", "reward", false));
            idle();
            // The open starts from the already loaded ad, so its list lacks the leading 12,0 of a
            // fresh open.
            assertEquals(channel.equals("CSJ") ? "9,11,3,1,4" : "9,11,1,4", codes());
        }
    }

    @Test
    public void interstitialShowsAndCloses() throws JSONException {
        activity.openAd(ad("CSJ", "INTERSTITIAL", "csj-full", false));
        idle();
        assertEquals("12,0,9,11,3,4", codes());
        activity.openAd(ad("GOOGLE", "INTERSTITIALPOPUP", "google-inter", false));
        idle();
        assertEquals("12,0,9,11,4", codes());
    }

    @Test
    public void failedLoadReportsErrorWithTheSdkCodeAndMessage() throws JSONException {
        // An empty placement id makes the SDK fail the load; get(1) skips the result printed
        // before the failure.
        activity.openAd(ad("CSJ", "VIDEO", "", false));
        idle();
        JSONObject csj = results().get(1);
        assertEquals(2, csj.getInt("code"));
        assertEquals(TTAdNative.ERROR_CODE_EMPTY_ID, csj.getInt("errorCode"));
        assertEquals("code id is empty", csj.getString("msg"));
        activity.openAd(ad("GOOGLE", "VIDEO", "", false));
        idle();
        JSONObject google = results().get(1);
        assertEquals(2, google.getInt("code"));
        assertEquals(AdRequest.ERROR_CODE_INVALID_REQUEST, google.getInt("errorCode"));
        assertEquals("ad unit id is empty", google.getString("msg"));
        // The interstitial handler reads the code through its own onAdFailedToLoad(int).
        activity.openAd(ad("GOOGLE", "INTERSTITIAL", "", true));
        idle();
        JSONObject interstitial = results().get(1);
        assertEquals(2, interstitial.getInt("code"));
        assertEquals(AdRequest.ERROR_CODE_INVALID_REQUEST, interstitial.getInt("errorCode"));
        assertTrue(interstitial.getBoolean("justCache"));
    }

    @Test
    public void unregisteredChannelAnswersMissChannel() throws JSONException {
        // No idle: a channel missing from adProxyHashMap is answered during the call itself, with
        // a single result.
        activity.loadAd(ad("GDT", "VIDEO", "gdt-reward", true));
        List<JSONObject> results = results();
        assertEquals(1, results.size());
        assertEquals(13, results.get(0).getInt("code"));
        assertEquals("GDT", results.get(0).getString("channel"));
        assertTrue(results.get(0).getBoolean("justCache"));
    }

    @Test
    public void requestWithoutAnAdTypeAnswersError() throws JSONException {
        // adType is absent, and the single result names the ad under "name" rather than "adName".
        activity.openAd("{\"adName\":\"n\",\"channel\":\"CSJ\",\"adPos\":\"csj-reward\"}");
        idle();
        List<JSONObject> results = results();
        assertEquals(1, results.size());
        assertEquals(2, results.get(0).getInt("code"));
        assertEquals("n", results.get(0).getString("name"));
    }
}
