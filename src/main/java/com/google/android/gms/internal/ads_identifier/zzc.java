/*
 * Parcel helpers for the proxies: booleans travel as ints, and e reads any nonzero int as true, so
 * 1 and -1 both give true.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Parcel;

public class zzc {
    private static final ClassLoader zzd = zzc.class.getClassLoader();

    private zzc() {
    }

    // writes true regardless of the argument
    public static void b(Parcel parcel, boolean value) {
        parcel.writeInt(1);
    }

    public static boolean e(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
