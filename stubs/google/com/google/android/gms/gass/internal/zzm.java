// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
// A program request.
package com.google.android.gms.gass.internal;

public final class zzm {
	final int version;
	final String packageName;
	final String name;

	public zzm(int version, String packageName, String name) {
		this.version = version;
		this.packageName = packageName;
		this.name = name;
	}
}
