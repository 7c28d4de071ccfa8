/*
 * One-shot sender for a zzddn on a caller-supplied looper. Jo calls Dn at most once, and the first
 * onConnected wraps the request's bytes in a zzb and passes them to a on the object returned by
 * Rn, then disconnects. Both steps run under lock, with Pca and Qca guarding against repeats.
 * Failure and suspension callbacks do nothing and send errors are swallowed, so the caller
 * receives no outcome.
 */
package com.google.android.gms.gass;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.ads.zzddn;

final class zzh implements BaseGmsClient.BaseConnectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener {
    /**
     * Set by the first Jo, which makes later Jo calls no-ops.
     */
    private boolean Pca = false;
    private final com.google.android.gms.gass.internal.zzd Nca;
    private final Object lock = new Object();
    private final zzddn Oca;
    /**
     * Set on the first onConnected, so a later reconnect does not send the request a second time.
     */
    private boolean Qca = false;

    zzh(Context context, Looper looper, zzddn request) {
        this.Oca = request;
        this.Nca = new com.google.android.gms.gass.internal.zzd(context, looper, this, this);
    }

    /**
     * After disconnecting, Binder.flushPendingCommands pushes any Binder commands pending on the
     * current thread to the kernel driver.
     */
    private final void mu() {
        synchronized (this.lock) {
            if (this.Nca.isConnected() || this.Nca.isConnecting()) {
                this.Nca.disconnect();
            }
            Binder.flushPendingCommands();
        }
    }

    final void Jo() {
        synchronized (this.lock) {
            if (!this.Pca) {
                this.Pca = true;
                this.Nca.Dn();
            }
        }
    }

    @Override // com.google.android.gms.common.internal.BaseGmsClient.BaseConnectionCallbacks
    public final void onConnected(Bundle bundle) {
        synchronized (this.lock) {
            if (!this.Qca) {
                this.Qca = true;
                try {
                    // Any exception from Rn or a is dropped, and finally still runs mu, so even a
                    // failed send is followed by a disconnect.
                    this.Nca.Rn().a(new com.google.android.gms.gass.internal.zzb(this.Oca.toByteArray()));
                } catch (Exception e) {
                } finally {
                    mu();
                }
            }
        }
    }

    @Override // com.google.android.gms.common.internal.BaseGmsClient.BaseConnectionCallbacks
    public final void onConnectionSuspended(int i) {
    }

    @Override // com.google.android.gms.common.internal.BaseGmsClient.BaseOnConnectionFailedListener
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }
}
