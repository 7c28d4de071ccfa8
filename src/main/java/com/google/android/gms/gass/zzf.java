/*
 * Builds a zzddn with the app's package name, type BLOCKED_IMPRESSION and a zzddh carrying the
 * given string with reason BLOCKED_REASON_BACKGROUND. It hands this to a new zzh on the stored
 * looper and starts it with Jo, so each za call sends its own request.
 */
package com.google.android.gms.gass;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.internal.ads.zzddh;
import com.google.android.gms.internal.ads.zzddn;

@ShowFirstParty
public final class zzf {
    private final Context qf;
    private final Looper Mca;

    public zzf(Context context, Looper looper) {
        this.qf = context;
        this.Mca = looper;
    }

    public final void za(String str) {
        new zzh(this.qf, this.Mca, (zzddn) zzddn.Rx().Ub(this.qf.getPackageName()).a(zzddn.zza.BLOCKED_IMPRESSION).a(zzddh.Px().Tb(str).a(zzddh.zza.BLOCKED_REASON_BACKGROUND)).Bd()).Jo();
    }
}
