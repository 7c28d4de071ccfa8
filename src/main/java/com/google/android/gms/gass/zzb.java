/*
 * Callable whose every call creates a fresh zzsr from the stored Context, the fixed string "GLAS"
 * and a null third argument.
 */
package com.google.android.gms.gass;

import android.content.Context;

import com.google.android.gms.internal.ads.zzsr;

import java.util.concurrent.Callable;

final class zzb implements Callable<zzsr> {
    private final Context Hca;

    zzb(Context context) {
        this.Hca = context;
    }

    @Override // java.util.concurrent.Callable
    public final zzsr call() {
        return new zzsr(this.Hca, "GLAS", null);
    }
}
