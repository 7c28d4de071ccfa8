// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
// A report's bytes.
package com.google.android.gms.gass.internal;

public final class zzb {
	public final byte[] data;

	public zzb(byte[] data) {
		this.data = data;
	}
}
