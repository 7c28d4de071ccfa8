/*
 * Remote interface with one string query and two boolean queries, each able to fail with
 * RemoteException.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface zze extends IInterface {
    String getId() throws RemoteException;

    boolean pg() throws RemoteException;

    boolean h(boolean value) throws RemoteException;
}
