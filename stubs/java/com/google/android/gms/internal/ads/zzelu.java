// Stand-in for a Google Mobile Ads internal type (not rebuilt): the checks a builder makes on its parts.
package com.google.android.gms.internal.ads;

public final class zzelu {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /** Throws IllegalStateException naming the type when a required part is unset. */
    public static <T> void zza(T value, Class<T> type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
