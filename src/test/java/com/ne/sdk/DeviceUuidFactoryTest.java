/*
 * Checks under Robolectric how DeviceUuidFactory picks the source of its UUID: first the
 * ANDROID_ID, then the telephony device id when the ANDROID_ID is rejected or missing, then a
 * random id. The first result is expected to be stored in shared preferences and read back by a
 * later instance. In each expected id, the first hex digit is replaced by the digit of its source:
 * 1, 2 or 3. Every test starts with the static uuid cleared, so each one computes its own id.
 */
package com.ne.sdk;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceUuidFactoryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetTheIdOfThisProcess() {
        // The static field outlives each test in this process, so clearing it keeps one test's id
        // from leaking into the next.
        DeviceUuidFactory.uuid = null;
    }

    /**
     * Stores androidId as Settings.Secure.ANDROID_ID. It then grants READ_PHONE_STATE so the
     * shadow TelephonyManager can hand out deviceId. A null androidId stores no value, which the
     * missing-id test relies on.
     */
    private void setIds(String androidId, String deviceId) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
    }

    /**
     * Builds the expected text: the name-based UUID (MD5, version 3) of name's UTF-8 bytes, with
     * its first character swapped for source. For example, source "2" and a hash text starting
     * "e…" give "2…".
     */
    private static String withSource(String source, String name) {
        return source + UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString().substring(1);
    }

    @Test
    public void androidIdMakesAStoredIdThatLaterInstancesReadBack() {
        setIds("a1b2c3d4e5f60718", "356938035643809");
        UUID id = new DeviceUuidFactory(app).getDeviceUuid();
        assertEquals(withSource("1", "a1b2c3d4e5f60718"), id.toString());
        // The id must be kept under key device_id in device_id.xml. The cache is then cleared, so
        // the next instance can only get the same id by reading it back from there.
        assertEquals(id.toString(), app.getSharedPreferences("device_id.xml", 0).getString("device_id", null));
        DeviceUuidFactory.uuid = null;
        assertEquals(id, new DeviceUuidFactory(app).getDeviceUuid());
    }

    @Test
    public void brokenAndroidIdFallsToTheDeviceId() {
        // This ANDROID_ID value is expected to be rejected, so the id must come from the device
        // id, with source digit 2.
        setIds("9774d56d682e549c", "356938035643809");
        assertEquals(withSource("2", "356938035643809"), new DeviceUuidFactory(app).getDeviceUuid().toString());
    }

    @Test
    public void missingAndroidIdFallsToTheDeviceId() {
        setIds(null, "356938035643809");
        assertEquals(withSource("2", "356938035643809"), new DeviceUuidFactory(app).getDeviceUuid().toString());
    }

    @Test
    public void noUsableDeviceIdFallsToARandomId() {
        // Both values are expected to be rejected here, so the id is random. Only its source digit
        // 3 is checked, along with a parse-and-print round trip that proves it is well-formed UUID
        // text.
        setIds("9774d56d682e549c", "0123456789ABCDEF");
        String id = new DeviceUuidFactory(app).getDeviceUuid().toString();
        assertTrue(id, id.startsWith("3"));
        assertEquals(id, UUID.fromString(id).toString());
    }
}
