// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
// The Binder base of ads_identifier.zzf.
package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;

public class zzb extends Binder {
}
