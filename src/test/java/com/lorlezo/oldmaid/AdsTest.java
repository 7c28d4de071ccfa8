/*
 * Drives the interstitial through the activity once the app is running with saved settings. The
 * first test checks that a non-personalised load follows the consent form. The second checks that
 * the retry after a failed load lands between 28 and 31 seconds later.
 */
package com.lorlezo.oldmaid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;

public class AdsTest extends DeviceTest {
	@Test
	public void theConsentFormIsShownAndItsChoiceLoadsANonPersonalisedInterstitial() throws Exception {
		start(SEEN);
		assertNotNull(device.activity.consentForm);
		assertTrue(device.activity.nonPersonalized);

		// the interstitial has loaded: asked for, it opens
		AppContext.handler.sendEmptyMessage(2);
		// The wait lets the main looper handle the message sent above before the game state is
		// checked.
		run("wait 100");
		assertTrue(device.activity.gameState.isActive());
	}

	@Test
	public void aFailedLoadIsAskedForAgainAfterThirtySeconds() throws Exception {
		start(SEEN);
		device.activity.interstitialAd = new InterstitialAd(device.activity);
		device.activity.interstitialAd.setAdListener(new AdStateListener(device.activity));
		// A separate listener reports the failure with error code 3, and the retry delay is timed
		// from this call.
		new AdStateListener(device.activity).onAdFailedToLoad(3);

		run("wait 28000");
		// At 28 seconds no ad has been loaded again, so asking to show one leaves the game state
		// inactive.
		device.activity.showInterstitial();
		assertFalse(device.activity.gameState.isActive());
		run("wait 3000");
		// About 31 seconds after the failure the reload has happened, so the same request now
		// opens the ad.
		device.activity.showInterstitial();
		assertTrue(device.activity.gameState.isActive());
	}
}
