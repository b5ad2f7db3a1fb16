// Stand-in for a Google Mobile Ads internal type (not rebuilt): one part that ll builds from.
package com.google.android.gms.internal.ads;

public class zzbqh {
}
