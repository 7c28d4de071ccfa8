// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
// A response of the service: the signal message it carries, if any.
package com.google.android.gms.gass.internal;

import com.google.android.gms.internal.ads.zzbs;

public final class zzo {
	private final zzbs.zza signal;

	public zzo(zzbs.zza signal) {
		this.signal = signal;
	}

	public zzbs.zza co() {
		return signal;
	}
}
