// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
// The reason of a blocked-impression report.
package com.google.android.gms.internal.ads;

public final class zzddh extends zzdrt {
	public enum zza {
		BLOCKED_REASON_BACKGROUND
	}

	private final String detail;
	private final zza reason;

	zzddh(String detail, zza reason) {
		this.detail = detail;
		this.reason = reason;
	}

	public static zzb Px() {
		return new zzb();
	}

	@Override
	public byte[] toByteArray() {
		return (detail + ":" + reason).getBytes();
	}

	public static final class zzb extends zzdrt.zzb {
		private String detail;
		private zza reason;

		public zzb Tb(String detail) {
			this.detail = detail;
			return this;
		}

		public zzb a(zza reason) {
			this.reason = reason;
			return this;
		}

		@Override
		public zzddh Bd() {
			return new zzddh(detail, reason);
		}
	}
}
