// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
// The base of the generated messages, and of their builders.
package com.google.android.gms.internal.ads;

public abstract class zzdrt {
	public abstract byte[] toByteArray();

	public abstract static class zzb {
		/** Builds the message. */
		public abstract zzdrt Bd();
	}
}
