/*
 * Waits 30 seconds off the main thread, then sends message 1 through the shared handler, which
 * MessageHandler routes to showAd to load the interstitial again.
 */
package com.lorlezo.oldmaid;

class InterstitialDelayThread extends Thread {
	final OldMaidActivity activity;
	
	InterstitialDelayThread(OldMaidActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			// An interrupt ends the wait early, and the message is still sent.
			Thread.sleep(30000l);
		} catch (InterruptedException e) {
		}
		
		AppContext.handler.sendEmptyMessage(1);
	}
}
