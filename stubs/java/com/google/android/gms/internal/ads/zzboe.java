// Stand-in for a Google Mobile Ads internal type (not rebuilt): what ll builds.
package com.google.android.gms.internal.ads;

public interface zzboe {
}
