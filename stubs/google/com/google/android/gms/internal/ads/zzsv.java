// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
// One event of a zzsr logger; no logging service is here, so it goes to the Android log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzsv {
	private final zzsr logger;
	private final byte[] data;
	private int eventCode;

	zzsv(zzsr logger, byte[] data) {
		this.logger = logger;
		this.data = data;
	}

	/** Sets the event code. */
	public zzsv Dd(int eventCode) {
		this.eventCode = eventCode;
		return this;
	}

	/** Logs the event. */
	public void Kd() {
		Log.d(logger.logSource, "event " + eventCode + ", " + data.length + " bytes");
	}
}
