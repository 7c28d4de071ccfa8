// Stand-in for Google's consent SDK (no registry here serves it). No consent service is here, so
// the request's location is unknown (treated as the EEA) and the stored status is UNKNOWN.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
	private static ConsentInformation instance;

	private ConsentInformation() {
	}

	public static synchronized ConsentInformation getInstance(Context context) {
		if (instance == null) {
			instance = new ConsentInformation();
		}
		return instance;
	}

	/**
	 * Never calls onFailedToUpdateConsentInfo, unlike the SDK when its request fails.
	 */
	public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
			}
		});
	}

	/** Whether the request came from the EEA or from an unknown location. */
	public boolean isRequestLocationInEeaOrUnknown() {
		return true;
	}
}
