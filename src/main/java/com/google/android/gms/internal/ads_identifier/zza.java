package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {

    private final IBinder aru;

    private final String chQ;


    protected zza(IBinder iBinder, String str) {
        this.aru = iBinder;
        this.chQ = str;
    }

    public IBinder asBinder() {
        return this.aru;
    }

    /**
     * Callers write their arguments into this parcel after the interface token, then hand it to
     * transactAndReadException.
     */
    protected final Parcel obtainAndWriteInterfaceToken() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.chQ);
        return obtain;
    }

    /**
     * The request parcel is always recycled. On success the caller owns the returned reply. On a
     * RuntimeException the reply is recycled before rethrowing.
     */
    protected final Parcel transactAndReadException(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.aru.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

}
