// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
// A report of the kind zzddn.zza about one package.
package com.google.android.gms.internal.ads;

public final class zzddn extends zzdrt {
	public enum zza {
		BLOCKED_IMPRESSION
	}

	private final String packageName;
	private final zza type;
	private final zzddh reason;

	zzddn(String packageName, zza type, zzddh reason) {
		this.packageName = packageName;
		this.type = type;
		this.reason = reason;
	}

	public static zzb Rx() {
		return new zzb();
	}

	@Override
	public byte[] toByteArray() {
		return (packageName + ":" + type + ":" + new String(reason.toByteArray())).getBytes();
	}

	public static final class zzb extends zzdrt.zzb {
		private String packageName;
		private zza type;
		private zzddh reason;

		public zzb Ub(String packageName) {
			this.packageName = packageName;
			return this;
		}

		public zzb a(zza type) {
			this.type = type;
			return this;
		}

		public zzb a(zzddh.zzb reason) {
			this.reason = reason.Bd();
			return this;
		}

		@Override
		public zzddn Bd() {
			return new zzddn(packageName, type, reason);
		}
	}
}
