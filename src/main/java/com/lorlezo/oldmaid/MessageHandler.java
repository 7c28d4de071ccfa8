package com.lorlezo.oldmaid;

import android.os.Handler;
import android.os.Message;

/**
 * Routes message codes from any thread to activity actions on the main thread; unknown codes are
 * consumed silently.
 */
class MessageHandler implements Handler.Callback {
	final OldMaidActivity activity;
	
	MessageHandler(OldMaidActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		/* exit */
		case -1: activity.finish(); break;

		case -2: activity.showNotReadyDialog(); break;
		
		/* request another AdMob interstitial */
		case 1: activity.showAd(); break;
		
		/* show interstitial */
		case 2: activity.showInterstitial(); break;
		
		/* share */
		case 3: activity.shareApp(); break;
		
		/* rate */
		case 4: activity.rateApp(); break;
		
		/* asks for a player name or a private game name */
		case 6: activity.showNameDialog(Integer.valueOf(msg.obj.toString())); break;
		
		/* open the google play store to a specific package */
		case 7: activity.openMarket(msg.obj.toString()); break;
		}
		
		return true;
	}
}
