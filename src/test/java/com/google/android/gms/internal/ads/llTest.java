/*
 * Sets parts on an ll through its zza, zzb and zzc overloads and checks what zzael returns or the
 * IllegalStateException that zzafp throws.
 */
package com.google.android.gms.internal.ads;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class llTest {
    /**
     * Returns the message of the IllegalStateException expected from zzafp; if none is thrown,
     * fail ends the test.
     */
    private static String missingPart(zzbod builder) {
        try {
            builder.zzafp();
            fail("built with a part unset");
        } catch (IllegalStateException e) {
            return e.getMessage();
        }
        return null;
    }

    @Test
    public void buildsOnceTheSixRequiredPartsAreSet() {
        zzbjc component = new zzbjc();
        zzbxj first = new zzbxj();
        zzdij optional = new zzdij();
        ll builder = new ll(component);
        // Six parts, two through each overload name; zzdjf is left unset on purpose.
        builder.zzc(first).zzc(new zzbsg()).zza(new zzcwh()).zza(new zzbpa()).zzb(new zzbnd()).zzb(new zzcbj());
        builder.zza(optional);
        lo built = (lo) builder.zzael();
        assertSame(component, built.component);
        assertSame(first, built.zzbxj);
        assertSame(optional, built.zzdij);
        assertNull(built.zzdjf);
    }

    @Test
    public void refusesToBuildNamingTheFirstMissingPart() {
        ll builder = new ll(new zzbjc());
        // The message names the first unset part; with five of the six set, it moves on to zzcbj.
        assertEquals(zzbxj.class.getCanonicalName() + " must be set", missingPart(builder));
        builder.zzc(new zzbxj()).zzc(new zzbsg()).zza(new zzcwh()).zza(new zzbpa()).zzb(new zzbnd());
        assertEquals(zzcbj.class.getCanonicalName() + " must be set", missingPart(builder));
    }

    @Test(expected = NullPointerException.class)
    public void refusesANullPart() {
        // A null part is expected to throw at once, not when zzafp runs.
        new ll(new zzbjc()).zzc((zzbxj) null);
    }
}
