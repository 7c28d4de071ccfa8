/*
 * Blocking one-shot client: the constructor starts the "GassClient" HandlerThread, creates a
 * gass.internal.zzd on its looper with this object as both callback and failure listener, and
 * calls Dn. Callbacks on that thread put a zzbs.zza into the shared queue Kca, either the
 * service's answer or the aL default. Nb, on the caller's thread, takes the first entry or falls
 * back to aL after 5000 ms, so it is meant to be called once, after construction.
 */
package com.google.android.gms.gass;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.ads.zzbs;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@VisibleForTesting
final class zze implements BaseGmsClient.BaseConnectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener {
    private final String Jca;
    private final HandlerThread Lca;
    @VisibleForTesting
    private com.google.android.gms.gass.internal.zzd Ica;
    private final String packageName;
    /**
     * Hand-off from the handler thread (put) to Nb (poll); it is unbounded, so put never waits,
     * and entries after the first one taken are never read.
     */
    private final LinkedBlockingQueue<zzbs.zza> Kca;

    public zze(Context context, String str, String str2) {
        this.packageName = str;
        this.Jca = str2;
        HandlerThread handlerThread = new HandlerThread("GassClient");
        this.Lca = handlerThread;
        handlerThread.start();
        this.Ica = new com.google.android.gms.gass.internal.zzd(context, this.Lca.getLooper(), this, this);
        this.Kca = new LinkedBlockingQueue<>();
        this.Ica.Dn();
    }

    /**
     * Returns Rn of the client, or null when that throws IllegalStateException or
     * DeadObjectException, so onConnected can skip the request instead of throwing on the handler
     * thread.
     */
    private final com.google.android.gms.gass.internal.zzg _K() {
        try {
            return this.Ica.Rn();
        } catch (IllegalStateException | DeadObjectException e) {
            return null;
        }
    }

    /**
     * Default result built from Ax() with I(32768L); it is what Nb yields on timeout or interrupt,
     * and what failure, suspension and a throwing service call queue.
     */
    @VisibleForTesting
    private static zzbs.zza aL() {
        return (zzbs.zza) zzbs.zza.Ax().I(32768L).Bd();
    }

    /**
     * Disconnects only when the client is connected or connecting, so it does nothing on an idle
     * client.
     */
    private final void mu() {
        com.google.android.gms.gass.internal.zzd client = this.Ica;
        if (client != null && (client.isConnected() || this.Ica.isConnecting())) {
            this.Ica.disconnect();
        }
    }

    /**
     * Waits up to 5000 ms for the first queued entry. An interrupt is swallowed and treated like a
     * timeout, and since poll clears the interrupt flag, the caller's thread is no longer marked
     * interrupted.
     */
    public final zzbs.zza Nb(int i) {
        zzbs.zza result;
        try {
            result = this.Kca.poll(5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            result = null;
        }
        return result == null ? aL() : result;
    }

    @Override // com.google.android.gms.common.internal.BaseGmsClient.BaseOnConnectionFailedListener
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        try {
            this.Kca.put(aL());
        } catch (InterruptedException e) {
        }
    }

    @Override // com.google.android.gms.common.internal.BaseGmsClient.BaseConnectionCallbacks
    public final void onConnected(Bundle bundle) {
        // If _K yields null nothing is queued, so Nb waits the full 5000 ms and returns aL.
        com.google.android.gms.gass.internal.zzg service = _K();
        if (service != null) {
            try {
                // Sends a zzc built from packageName and Jca, and queues co() of the reply; any
                // Throwable, not only RemoteException, switches to the default.
                this.Kca.put(service.a(new com.google.android.gms.gass.internal.zzc(this.packageName, this.Jca)).co());
            } catch (Throwable th) {
                try {
                    this.Kca.put(aL());
                } catch (InterruptedException e) {
                }
            } finally {
                // Runs on both outcomes: disconnect first, then quit the looper, after which
                // messages still pending on the handler thread are dropped.
                mu();
                this.Lca.quit();
            }
        }
    }

    @Override // com.google.android.gms.common.internal.BaseGmsClient.BaseConnectionCallbacks
    public final void onConnectionSuspended(int i) {
        try {
            this.Kca.put(aL());
        } catch (InterruptedException e) {
        }
    }
}
