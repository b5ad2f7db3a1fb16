// Stand-in for a Google Mobile Ads internal type (not rebuilt): the type that zzb holds.
package com.google.android.gms.internal.ads_identifier;

public class a {
}
