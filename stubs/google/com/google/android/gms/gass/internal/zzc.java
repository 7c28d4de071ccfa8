// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
// A signal request.
package com.google.android.gms.gass.internal;

public final class zzc {
	final String packageName;
	final String version;

	public zzc(String packageName, String version) {
		this.packageName = packageName;
		this.version = version;
	}
}
