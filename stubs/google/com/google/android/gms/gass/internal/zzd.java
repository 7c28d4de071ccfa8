// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
// The client of the GASS service. No Play services process is here: the client connects to a
// service in this process, on the looper it is given, and calls onConnected there.
package com.google.android.gms.gass.internal;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseGmsClient;

public class zzd {
	private final Handler handler;
	private final BaseGmsClient.BaseConnectionCallbacks callbacks;
	private zzg service;
	private boolean connecting;

	/**
	 * failedListener is ignored; Play services calls it when a connection fails.
	 */
	public zzd(Context context, Looper looper, BaseGmsClient.BaseConnectionCallbacks callbacks,
			BaseGmsClient.BaseOnConnectionFailedListener failedListener) {
		handler = new Handler(looper);
		this.callbacks = callbacks;
	}

	/** Connects. */
	public void Dn() {
		connecting = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				connecting = false;
				service = new zzg();
				callbacks.onConnected(null);
			}
		});
	}

	/** The connected service. */
	public zzg Rn() throws DeadObjectException {
		if (service == null) {
			throw new IllegalStateException("Not connected");
		}
		return service;
	}

	public boolean isConnected() {
		return service != null;
	}

	public boolean isConnecting() {
		return connecting;
	}

	public void disconnect() {
		service = null;
		connecting = false;
	}
}
