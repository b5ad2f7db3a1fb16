/*
 * Checks that SDKHelper's frame layout parameters span the full width and are the width divided by
 * 6.4 high. The screen is 1080dp by 1920dp at mdpi, where one dp is one pixel, so the width is
 * 1080 pixels.
 */
package com.ne.sdk;

import android.app.Activity;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SDKHelperTest {
    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void frameLayoutParamsSpanTheWidthAndAreAWidthOver6Point4High() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowManager.LayoutParams params = SDKHelper.getInstance().getFrameLayoutParams(activity);
        assertEquals(1080, params.width);
        // 1080 / 6.4 = 168.75, rounded.
        assertEquals(169, params.height);
    }
}
