// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
package com.google.android.gms.internal.ads;

public final class zzbs {
	/** A signal message; an empty one has no value set. */
	public static final class zza extends zzdrt {
		private final Long value;

		zza(Long value) {
			this.value = value;
		}

		public static zzb Ax() {
			return new zzb();
		}

		@Override
		public byte[] toByteArray() {
			return value == null ? new byte[0] : String.valueOf(value).getBytes();
		}

		public static final class zzb extends zzdrt.zzb {
			private Long value;

			public zzb I(long value) {
				this.value = value;
				return this;
			}

			@Override
			public zza Bd() {
				return new zza(value);
			}
		}
	}
}
