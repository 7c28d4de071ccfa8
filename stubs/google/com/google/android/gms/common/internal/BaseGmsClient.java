// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
package com.google.android.gms.common.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class BaseGmsClient {
	public interface BaseConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface BaseOnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
