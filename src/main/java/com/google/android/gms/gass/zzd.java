/*
 * Static entry point that builds a zzg with the caller's context, strings and logger, then blocks
 * in its Ob for up to 50000 ms.
 */
package com.google.android.gms.gass;

import android.content.Context;

import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.gass.internal.zzo;

@ShowFirstParty
public final class zzd {
    public static zzo a(Context context, int i, String str, String str2, String str3, AdShield2Logger logger) {
        return new zzg(context, 1, str, str2, str3, logger).Ob(50000);
    }
}
