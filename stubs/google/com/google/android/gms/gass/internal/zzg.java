// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
// The GASS service: it answers a signal request with an empty signal message, a program request
// with a response, and keeps the reports sent to it.
package com.google.android.gms.gass.internal;

import com.google.android.gms.internal.ads.zzbs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class zzg {
	public static final List<zzb> reports = new CopyOnWriteArrayList<zzb>();

	public zzo a(zzc request) {
		return new zzo(zzbs.zza.Ax().Bd());
	}

	public zzo a(zzm request) {
		return new zzo(zzbs.zza.Ax().Bd());
	}

	public void a(zzb report) {
		reports.add(report);
	}
}
