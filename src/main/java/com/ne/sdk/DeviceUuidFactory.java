package com.ne.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceUuidFactory {
    protected static final String PREFS_FILE = "device_id.xml";
    protected static final String PREFS_DEVICE_ID = "device_id";
    protected static volatile UUID uuid;
    private static String uuidSource  = "0";

    /**
     * Double-checked locking on the volatile static uuid: only the first constructor call in a
     * process computes it, and later instances reuse it.
     */
    public DeviceUuidFactory(Context context)
    {
        if( uuid==null ) {
            synchronized (DeviceUuidFactory.class) {
                if( uuid==null) {
                    final SharedPreferences prefs = context.getSharedPreferences( PREFS_FILE, Context.MODE_PRIVATE);
                    final String id = prefs.getString(PREFS_DEVICE_ID, null );

                    // A stored id is reused, so the value stays the same across launches.
                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        uuid = UUID.fromString(id);
                    }
                    else {
                        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        // Use the Android ID unless it's broken, in which case fallback on deviceId,
                        // unless it's not available, then fallback on a random number which we store
                        // to a prefs file
                        try {
                            // A missing ANDROID_ID, or one specific value, is treated as unusable and
                            // falls through to the device ID.
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                // uuidSource records which path produced the id: 1 is ANDROID_ID,
                                // 2 is device ID, 3 is random.
                                uuidSource = "1";
                                // nameUUIDFromBytes is name-based, so the same input always yields
                                // the same UUID.
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                // Null device IDs and the two listed placeholder values, compared
                                // in lower case, fall back to a random UUID.
                                final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                if( deviceId!=null && !"0123456789abcdef".equals( deviceId.toLowerCase()) && !"000000000000000".equals( deviceId.toLowerCase())) {
                                    uuidSource = "2";
                                    uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
                                }else {
                                    uuidSource = "3";
                                    uuid = UUID.randomUUID();
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            uuidSource = "3";
                            uuid = UUID.randomUUID();
                        }
                        finally {
                            // The source digit takes the place of the first character, so the id
                            // stays a valid UUID.
                            uuid = UUID.fromString(uuidSource+uuid.toString().substring(1));
                        }

                        // Write the value out to the prefs file
                        prefs.edit().putString( PREFS_DEVICE_ID, uuid.toString() ).commit();
                    }

                }

            }
        }


    }

    /**
     * uuid is static and set only by the constructor, so construct a DeviceUuidFactory before
     * calling this.
     */
    public UUID getDeviceUuid() {
        Log.d("DeviceUuidFactory", "------>DeviceId: " + uuid.toString() );

        return uuid;
    }
}
