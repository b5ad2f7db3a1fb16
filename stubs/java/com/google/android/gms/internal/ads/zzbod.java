// Stand-in for a Google Mobile Ads internal type (not rebuilt): the builder's required parts and its build.
package com.google.android.gms.internal.ads;

public interface zzbod extends zzbsd {
    zzboe zzafp();

    zzbod zzb(zzcbj value);

    zzbod zzb(zzbnd value);

    zzbod zza(zzbpa value);

    zzbod zza(zzcwh value);

    zzbod zzc(zzbsg value);

    zzbod zzc(zzbxj value);

    Object zzael();
}
