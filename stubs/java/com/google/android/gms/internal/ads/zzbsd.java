// Stand-in for a Google Mobile Ads internal type (not rebuilt): the builder's optional parts.
package com.google.android.gms.internal.ads;

public interface zzbsd {
    zzbsd zza(zzdij value);

    zzbsd zza(zzdjf value);

    zzbsd zza(zzdlj value);
}
