/*
 * Base for Binder proxies: it keeps the remote IBinder and an interface descriptor. HC starts a
 * request Parcel with that descriptor as interface token, and a sends it with transaction code i
 * and returns the reply Parcel.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    private final IBinder zza;
    private final String zzb;

    protected zza(IBinder iBinder, String str) {
        this.zza = iBinder;
        this.zzb = str;
    }

    @Override
    public IBinder asBinder() {
        return this.zza;
    }

    protected final Parcel HC() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.zzb);
        return obtain;
    }

    /**
     * The request is always recycled here. The reply is recycled only when readException rethrows
     * a remote error as a RuntimeException; otherwise the caller owns the returned reply and must
     * recycle it.
     */
    protected final Parcel a(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.zza.transact(i, parcel, obtain, 0);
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
