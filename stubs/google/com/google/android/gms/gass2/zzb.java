// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
// The Binder base of gass2.zzf.
package com.google.android.gms.gass2;

import android.os.Binder;

public class zzb extends Binder {
}
