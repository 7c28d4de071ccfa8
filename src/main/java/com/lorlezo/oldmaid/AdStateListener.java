package com.lorlezo.oldmaid;

import com.google.android.gms.ads.AdListener;
import com.lorlezo.oldmaid.cards.Player;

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
	public void Lb() {
	}
	
	@Override
	public void Td() {
		Player obj;
		
		obj = activity.gameState;
		
		obj.setActive(false);
		obj.setHighlighted(false);
		
		// A new ad is requested at once so the next one is ready.
		activity.interstitialAd.loadAd(activity.adRequest);
	}
	
	@Override
	public void Wb() {
		Player obj;
		
		obj = activity.gameState;
		
		obj.setActive(true);
	}
	
	@Override
	public void Ya() {
	}
}
