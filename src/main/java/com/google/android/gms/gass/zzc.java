/*
 * Static entry point that constructs a zze for the given context and strings and blocks the caller
 * until its Nb returns.
 */
package com.google.android.gms.gass;

import android.content.Context;

import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.internal.ads.zzbs;

@ShowFirstParty
public final class zzc {
    public static zzbs.zza b(Context context, String str, String str2) {
        return new zze(context, str, str2).Nb(5000);
    }
}
