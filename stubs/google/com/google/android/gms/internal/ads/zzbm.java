// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
package com.google.android.gms.internal.ads;

public final class zzbm {
	public static final class zza extends zzdrt {
		@Override
		public byte[] toByteArray() {
			return new byte[0];
		}

		public static final class zza_2 extends zzdrt.zzb {
			@Override
			public zza Bd() {
				return new zza();
			}
		}
	}
}
