/*
 * Reacts to interstitial ad events for OldMaidActivity: a failed load starts a delayed retry,
 * opening an ad marks the game state active, and closing one clears the active and
 * interstitial-shown flags before loading the next ad.
 */
package com.lorlezo.oldmaid;

import com.google.android.gms.ads.AdListener;

class AdStateListener extends AdListener {
	final OldMaidActivity activity;
	
	AdStateListener(OldMaidActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		activity.startInterstitialDelay();
	}
	
	@Override
	public void onAdLoaded() {
	}
	
	@Override
	public void onAdClosed() {
		activity.gameState.setActive(false);
		activity.gameState.setInterstitialShown(false);
		
		activity.interstitialAd.loadAd(activity.adRequest);
	}
	
	@Override
	public void onAdOpened() {
		activity.gameState.setActive(true);
	}
	
	@Override
	public void onAdLeftApplication() {
	}
}
