/*
 * Proxy implementing zze through zza: each method builds a request with HC and sends it through a
 * using transaction code 1, 2 or 6. It reads the answer from the reply, using zzc.e for booleans,
 * then recycles the reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg extends zza implements zze {
    zzg(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override // com.google.android.gms.internal.ads_identifier.zze
    public final String getId() throws RemoteException {
        // Code 1 sends only the interface token and expects a string back.
        Parcel transactAndRead = a(1, HC());
        String readString = transactAndRead.readString();
        // Recycled only after readString, because a leaves ownership of the reply with this
        // caller.
        transactAndRead.recycle();
        return readString;
    }

    @Override // com.google.android.gms.internal.ads_identifier.zze
    public final boolean h(boolean value) throws RemoteException {
        Parcel obtainRequest = HC();
        zzc.b(obtainRequest, true);
        // Code 2 carries the boolean written after the token; the answer is the reply's next int
        // read through zzc.e.
        Parcel transactAndRead = a(2, obtainRequest);
        boolean readBoolean = zzc.e(transactAndRead);
        transactAndRead.recycle();
        return readBoolean;
    }

    @Override // com.google.android.gms.internal.ads_identifier.zze
    public final boolean pg() throws RemoteException {
        // Code 6, like code 1, sends only the token but reads a boolean from the reply.
        Parcel transactAndRead = a(6, HC());
        boolean readBoolean = zzc.e(transactAndRead);
        transactAndRead.recycle();
        return readBoolean;
    }
}
