/*
 * Checks zza against a local Binder, Doubler. The proxy must write the interface token, transact,
 * and rethrow any exception the reply carries. Also checks that both zzb methods called here throw
 * NoSuchMethodError.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class BinderProxyTest {
    private static final String TOKEN = "com.example.IDoubler";

    /** Doubles an int; refuses a negative one with an exception in the reply. */
    private static class Doubler extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws SecurityException if the token differs, so a normal reply shows the proxy
            // wrote TOKEN first.
            data.enforceInterface(TOKEN);
            int value = data.readInt();
            if (value < 0) {
                // The proxy side reads this back and rethrows it as an IllegalArgumentException
                // with the same message.
                reply.writeException(new IllegalArgumentException("negative"));
            } else {
                reply.writeNoException();
                reply.writeInt(value * 2);
            }
            return true;
        }
    }

    private static class DoublerProxy extends zza {
        DoublerProxy(IBinder binder) {
            super(binder, TOKEN);
        }

        int twice(int value) throws RemoteException {
            Parcel data = obtainAndWriteInterfaceToken();
            data.writeInt(value);
            // Doubler ignores the transaction code, so 1 is arbitrary here.
            Parcel reply = transactAndReadException(1, data);
            int result = reply.readInt();
            reply.recycle();
            return result;
        }
    }

    @Test
    public void zzaTransactsWithItsTokenAndHandsBackTheReplyOrTheException() throws RemoteException {
        DoublerProxy proxy = new DoublerProxy(new Doubler());
        // 21 doubles to 42.
        assertEquals(42, proxy.twice(21));
        try {
            proxy.twice(-1);
            fail("the reply's exception was not thrown");
        } catch (IllegalArgumentException e) {
            assertEquals("negative", e.getMessage());
        }
    }

    @Test
    public void zzbRefusesEveryCall() throws RemoteException {
        zzb binder = new zzb();
        try {
            // NoSuchMethodError is the expected outcome; the empty catch lets the test continue.
            binder.asBinder();
            fail();
        } catch (NoSuchMethodError expected) {
        }
        try {
            binder.onTransact(1, Parcel.obtain(), Parcel.obtain(), 0);
            fail();
        } catch (NoSuchMethodError expected) {
        }
    }
}
