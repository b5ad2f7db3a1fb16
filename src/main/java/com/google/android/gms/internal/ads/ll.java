/*
 * Collects the dependencies needed to build one lo instance. Each setter stores one value and
 * returns this, so calls can be chained. zzafp then passes the stored values to the lo
 * constructor, along with several newly constructed objects and the component given at
 * construction. Six of the fields are passed to zzelu.zza before building. The zzdij, zzdjf and
 * zzdlj fields are not, so they may still be null when lo is built.
 */
package com.google.android.gms.internal.ads;

final class ll implements zzbod {
    private zzbxj aPW;
    private zzbsg aPX;
    private zzcbj aPY;
    private zzdjf aPZ;
    private zzdij aQa;
    private zzcwh aVY;
    private zzbpa aVZ;
    private zzbnd aWa;
    private zzdlj zzeua;
    private final zzbjc aQb;

    ll(zzbjc component) {
        aQb = component;
    }

    @Override
    public final zzboe zzafp() {
        zzelu.zza(aPW, zzbxj.class);
        zzelu.zza(aPX, zzbsg.class);
        zzelu.zza(aVY, zzcwh.class);
        zzelu.zza(aVZ, zzbpa.class);
        zzelu.zza(aWa, zzbnd.class);
        zzelu.zza(aPY, zzcbj.class);
        return new lo(aQb, aWa, aPY, new zzbqh(), new zzdmi(), new zzbrq(), new zzclw(), aPW, aPX, new zzdmq(), aVY,
                aVZ, zzeua, aPZ, aQa);
    }

    @Override
    public final zzbod zzb(zzcbj value) {
        aPY = zzelu.checkNotNull(value);
        return this;
    }

    @Override
    public final zzbod zzb(zzbnd value) {
        aWa = zzelu.checkNotNull(value);
        return this;
    }

    @Override
    public final zzbod zza(zzbpa value) {
        aVZ = zzelu.checkNotNull(value);
        return this;
    }

    @Override
    public final zzbod zza(zzcwh value) {
        aVY = zzelu.checkNotNull(value);
        return this;
    }

    @Override
    public final zzbod zzc(zzbsg value) {
        aPX = zzelu.checkNotNull(value);
        return this;
    }

    @Override
    public final zzbod zzc(zzbxj value) {
        aPW = zzelu.checkNotNull(value);
        return this;
    }

    @Override
    public final Object zzael() {
        return zzafp();
    }

    /**
     * Unlike the setters above, these three store the argument as given, without going through
     * zzelu.checkNotNull.
     */
    @Override
    public final zzbsd zza(zzdij aQa) {
        this.aQa = aQa;
        return this;
    }

    @Override
    public final zzbsd zza(zzdjf aPZ) {
        this.aPZ = aPZ;
        return this;
    }

    @Override
    public final zzbsd zza(zzdlj zzeua) {
        this.zzeua = zzeua;
        return this;
    }
}
