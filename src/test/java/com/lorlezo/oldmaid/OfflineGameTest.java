package com.lorlezo.oldmaid;

import static com.lorlezo.oldmaid.device.Device.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorlezo.oldmaid.cards.Game2;

import org.junit.Test;

public class OfflineGameTest extends DeviceTest {
	/**
	 * Pixel positions on the 800x480 table and dialog layouts.
	 */
	private static final String PLAY_OFFLINE = "tap 230 194", EXIT = "tap 772 28", YES = "tap 400 249", NO = "tap 400 339", OK = "tap 400 290";

	@Test
	public void aWholeGameIsPlayedToItsResultAndRecordedOnOk() throws Exception {
		start(SEEN);
		run(PLAY_OFFLINE);
		waitFor("TableScreen 3", 15000);
		long end = System.currentTimeMillis() + 300000;
		// Capped at five minutes so a stuck game fails instead of hanging.
		while (device.screen().equals("TableScreen 3") && System.currentTimeMillis() < end) {
			// the left, top and right hands: a tap on the one the arrow points at takes a card
			run("tap 60 200", "tap 400 60", "tap 720 200", "wait 1000");
		}
		assertEquals("TableScreen 4", device.screen());
		// A first-player sequence of 1 is the won case for the human.
		boolean won = ((Game2) field(device.currentScreen(), "localTable")).getFirstPlayerSequence() == 1;

		run(OK);
		// the interstitial shows on leaving the table, then the title screen comes up
		waitFor("TitleScreen 1", 8000);
		// A win adds one to wins and a loss one to losses; nothing else in the settings changes.
		assertEquals(SEEN.replace("<wins>2", "<wins>" + (won ? 3 : 2)).replace("<losses>1", "<losses>" + (won ? 1 : 2)), run("stop").get(0));
	}

	@Test
	public void theQuitQuestionLeavesOnYesAndStaysOnNoThenTheAdShowsOnce() throws Exception {
		start(SEEN);
		run(PLAY_OFFLINE);
		waitFor("TableScreen 3", 15000);
		Object table = device.currentScreen();
		run(EXIT);
		assertEquals(true, field(table, "quitDialogOpen"));
		run(NO);
		assertEquals(false, field(table, "quitDialogOpen"));
		assertEquals("TableScreen 3", device.screen());

		// Back opens the same quit question as the exit button.
		run("back");
		assertEquals(true, field(table, "quitDialogOpen"));
		run(YES);
		waitFor("TitleScreen", 3000);

		// leaving the table shows the interstitial, and the title screen ignores taps while it shows
		run("wait 500");
		assertTrue(device.activity.gameState.isInterstitialShown());
		assertTrue(device.activity.gameState.isActive());
		// "TitleScreen 0" shows the tap on Play offline was ignored while the ad showed.
		assertEquals("screen TitleScreen 0", run(PLAY_OFFLINE).get(0));
		run("wait 5000");
		assertFalse(device.activity.gameState.isActive());
		assertFalse(device.activity.gameState.isInterstitialShown());
		waitFor("TitleScreen 1", 2000);
		run(PLAY_OFFLINE);
		waitFor("TableScreen", 2000);
	}
}
