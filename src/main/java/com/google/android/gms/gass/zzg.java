/*
 * Same blocking one-shot pattern as zze, on a "GassDGClient" HandlerThread, with timing reports.
 * The constructor records startTime, starts the client with Dn, and callbacks put a zzo into Kca,
 * either the service reply or the bL fallback. Ob waits up to 50000 ms for the first entry and
 * then reports to the optional AdShield2Logger through b. Codes 2009 and 2010 are reported with
 * the exception that occurred, and 3004 on every exit from Ob.
 */
package com.google.android.gms.gass;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.gass.internal.zzm;
import com.google.android.gms.gass.internal.zzo;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@VisibleForTesting
final class zzg implements BaseGmsClient.BaseConnectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener {
    private final AdShield2Logger sca;
    private final HandlerThread Lca;
    @VisibleForTesting
    private com.google.android.gms.gass.internal.zzd Ica;
    private final String nY;
    private final int mY;
    private final LinkedBlockingQueue<zzo> Kca;
    /**
     * Captured before Dn, so every elapsed time passed to the logger includes connection setup.
     */
    private final long startTime;
    private final String oY;

    public zzg(Context context, int i, String str, String str2, String str3, AdShield2Logger logger) {
        this.nY = str;
        this.mY = 1;
        this.oY = str2;
        this.sca = logger;
        HandlerThread handlerThread = new HandlerThread("GassDGClient");
        this.Lca = handlerThread;
        handlerThread.start();
        this.startTime = System.currentTimeMillis();
        this.Ica = new com.google.android.gms.gass.internal.zzd(context, this.Lca.getLooper(), this, this);
        this.Kca = new LinkedBlockingQueue<>();
        this.Ica.Dn();
    }

    private final com.google.android.gms.gass.internal.zzg _K() {
        try {
            return this.Ica.Rn();
        } catch (IllegalStateException | DeadObjectException e) {
            return null;
        }
    }

    /**
     * Fallback built from null, returned by Ob on timeout or interrupt and queued on failure,
     * suspension or a throwing service call.
     */
    @VisibleForTesting
    private static zzo bL() {
        return new zzo(null);
    }

    /**
     * Disconnects only if connected or connecting, so it does nothing on an idle client.
     */
    private final void mu() {
        com.google.android.gms.gass.internal.zzd client = this.Ica;
        if (client != null && (client.isConnected() || this.Ica.isConnecting())) {
            this.Ica.disconnect();
        }
    }

    /**
     * Example: with the object constructed at t=0 and a zzo queued at t=1200 ms, poll returns and
     * 3004 is reported with about 1200. If an interrupt comes instead, 2009 is reported first with
     * that exception, then 3004.
     */
    public final zzo Ob(int i) {
        zzo response;
        try {
            response = this.Kca.poll(50000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            b(2009, this.startTime, e);
            response = null;
        }
        b(3004, this.startTime, null);
        return response == null ? bL() : response;
    }

    @Override // com.google.android.gms.common.internal.BaseGmsClient.BaseOnConnectionFailedListener
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        try {
            this.Kca.put(bL());
        } catch (InterruptedException e) {
        }
    }

    @Override // com.google.android.gms.common.internal.BaseGmsClient.BaseConnectionCallbacks
    public final void onConnected(Bundle bundle) {
        com.google.android.gms.gass.internal.zzg service = _K();
        // A null service means nothing is queued here, so Ob waits the full 50000 ms and returns
        // bL.
        if (service != null) {
            try {
                // The request carries mY, nY and oY; the zzo returned by a is queued without
                // conversion.
                this.Kca.put(service.a(new zzm(this.mY, this.nY, this.oY)));
            } catch (Throwable th) {
                // The Throwable is wrapped so it fits b's Exception parameter; 2010 is reported
                // before the fallback is queued.
                Exception e = new Exception(th);
                b(2010, this.startTime, e);
                try {
                    this.Kca.put(bL());
                } catch (InterruptedException e2) {
                }
            } finally {
                // Runs whether or not the call threw: disconnect, then quit the handler thread's
                // looper.
                mu();
                this.Lca.quit();
            }
        }
    }

    @Override // com.google.android.gms.common.internal.BaseGmsClient.BaseConnectionCallbacks
    public final void onConnectionSuspended(int i) {
        try {
            this.Kca.put(bL());
        } catch (InterruptedException e) {
        }
    }

    /**
     * Reports a code with the milliseconds elapsed since j and an optional exception to the
     * logger's a; with a null logger every report is a no-op.
     */
    private final void b(int i, long j, Exception exc) {
        if (this.sca != null) {
            this.sca.a(i, System.currentTimeMillis() - j, exc);
        }
    }
}
