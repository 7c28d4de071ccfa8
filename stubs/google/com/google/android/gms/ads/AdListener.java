// Stand-in for Google Mobile Ads' AdListener (no registry here serves the library): the called members only.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdFailedToLoad(int errorCode) {
	}

	/** The ad has loaded. */
	public void onAdLoaded() {
	}

	/** The ad has opened. */
	public void onAdOpened() {
	}

	/** The ad has closed. */
	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
