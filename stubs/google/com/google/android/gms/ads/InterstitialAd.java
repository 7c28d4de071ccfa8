// Stand-in for Google Mobile Ads' InterstitialAd (no registry here serves the library and no ad
// server is here). A load always succeeds on the main thread; a loaded ad shows for five seconds.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
	private static final long SHOW_MILLIS = 5000;

	private final Handler main = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Loads with no ad unit id set, unlike the SDK, which throws.
	 */
	public void loadAd(AdRequest request) {
		main.post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				listener.onAdLoaded();
			}
		});
	}

	/** Opens a loaded ad, which closes after a while; with nothing loaded it does nothing. */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		listener.onAdOpened();
		main.postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.onAdClosed();
			}
		}, SHOW_MILLIS);
	}
}
