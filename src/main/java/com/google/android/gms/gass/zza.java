/*
 * Continuation over a task yielding a zzsr. When task2.pF() is false it returns false and makes no
 * further calls. Otherwise it passes the serialized bytes of the message built from the stored
 * zzbm.zza builder to the result's w. It then calls Dd with the stored int and Kd on the object w
 * returned.
 */
package com.google.android.gms.gass;

import com.google.android.gms.internal.ads.zzbm;
import com.google.android.gms.internal.ads.zzdrt;
import com.google.android.gms.internal.ads.zzsr;
import com.google.android.gms.internal.ads.zzsv;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

final class zza implements Continuation<zzsr, Boolean> {
    private final zzbm.zza.zza_2 Fca;
    private final int Gca;

    zza(zzbm.zza.zza_2 builder, int i) {
        this.Fca = builder;
        this.Gca = i;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Boolean then(Task task) {
        Task task2 = task;
        zzdrt.zzb builder = this.Fca;
        int i = this.Gca;
        if (!task2.pF()) {
            return false;
        }
        // The builder is built again on every call, so the bytes sent reflect the builder's state
        // at the moment the task completes.
        zzsv logEvent = ((zzsr) task2.getResult()).w(((zzbm.zza) builder.Bd()).toByteArray());
        logEvent.Dd(i);
        logEvent.Kd();
        return true;
    }
}
