// Stand-in for Google Mobile Ads' AdRequest (no registry here serves the library): the called members only.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdRequest {
	final List<String> testDevices;
	final Map<Class<?>, Bundle> networkExtras;

	AdRequest(Builder builder) {
		testDevices = new ArrayList<String>(builder.testDevices);
		networkExtras = new HashMap<Class<?>, Bundle>(builder.networkExtras);
	}

	public static final class Builder {
		private final List<String> testDevices = new ArrayList<String>();
		private final Map<Class<?>, Bundle> networkExtras = new HashMap<Class<?>, Bundle>();

		/** Adds a test device id. */
		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		/** Adds the extras for one mediation adapter. */
		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
			networkExtras.put(adapter, extras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
