// Stand-in for a Google Mobile Ads internal type (not rebuilt): the component ll builds; it keeps what it is built from.
package com.google.android.gms.internal.ads;

public final class lo implements zzboe {
    final zzbjc component;
    final zzbnd zzbnd;
    final zzcbj zzcbj;
    final zzbqh zzbqh;
    final zzdmi zzdmi;
    final zzbrq zzbrq;
    final zzclw zzclw;
    final zzbxj zzbxj;
    final zzbsg zzbsg;
    final zzdmq zzdmq;
    final zzcwh zzcwh;
    final zzbpa zzbpa;
    final zzdlj zzdlj;
    final zzdjf zzdjf;
    final zzdij zzdij;

    lo(zzbjc component, zzbnd zzbnd, zzcbj zzcbj, zzbqh zzbqh, zzdmi zzdmi, zzbrq zzbrq, zzclw zzclw,
       zzbxj zzbxj, zzbsg zzbsg, zzdmq zzdmq, zzcwh zzcwh, zzbpa zzbpa, zzdlj zzdlj, zzdjf zzdjf, zzdij zzdij) {
        this.component = component;
        this.zzbnd = zzbnd;
        this.zzcbj = zzcbj;
        this.zzbqh = zzbqh;
        this.zzdmi = zzdmi;
        this.zzbrq = zzbrq;
        this.zzclw = zzclw;
        this.zzbxj = zzbxj;
        this.zzbsg = zzbsg;
        this.zzdmq = zzdmq;
        this.zzcwh = zzcwh;
        this.zzbpa = zzbpa;
        this.zzdlj = zzdlj;
        this.zzdjf = zzdjf;
        this.zzdij = zzdij;
    }
}
