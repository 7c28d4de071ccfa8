// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
// The event logger of one log source.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzsr {
	final String logSource;

	public zzsr(Context context, String logSource, String account) {
		this.logSource = logSource;
	}

	/** A new event carrying these bytes. */
	public zzsv w(byte[] data) {
		return new zzsv(this, data);
	}
}
