/*
 * Server-side Binder base whose asBinder and onTransact both throw NoSuchMethodError, so it cannot
 * answer a transaction itself.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zzb extends Binder implements IInterface {

    private static a chR;


    public IBinder asBinder() {
        throw new NoSuchMethodError();
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw new NoSuchMethodError();
    }

}
