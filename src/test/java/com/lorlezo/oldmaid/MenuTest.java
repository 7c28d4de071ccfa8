/*
 * Menu navigation tests that tap fixed points on the 800x480 screen and check the printed screen
 * status, dialog title, intent or finish. A tap's meaning depends on the menu showing, so each
 * step relies on the one before it having opened the right menu.
 */
package com.lorlezo.oldmaid;

import static com.lorlezo.oldmaid.device.Device.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class MenuTest extends DeviceTest {
	/**
	 * Several taps share a point: PLAY_ONLINE and MORE_GAMES are both 569 194, OPTIONS and SHARE
	 * are 230 301, RATE and ABOUT are 569 301, and EXIT and BACK_BUTTON are 400 408. Which one
	 * applies depends on the menu open.
	 */
	private static final String PLAY_ONLINE = "tap 569 194", OPTIONS = "tap 230 301", RATE = "tap 569 301",
			EXIT = "tap 400 408", BACK_BUTTON = "tap 400 408", EDIT_NAME = "tap 400 78", HELP = "tap 230 194",
			MORE_GAMES = "tap 569 194", SHARE = "tap 230 301", ABOUT = "tap 569 301";

	@Test
	public void titleOnlineAndOptionsMenusAndExit() throws Exception {
		start(SEEN);
		// PLAY_ONLINE moves the title screen to status 5, and back returns it to status 1.
		assertEquals("screen TitleScreen 5", run(PLAY_ONLINE).get(0));
		assertEquals("screen TitleScreen 1", run("back").get(0));
		assertEquals("screen TitleScreen 6", run(OPTIONS).get(0));
		assertEquals("screen TitleScreen 1", run(BACK_BUTTON).get(0));
		// EXIT finishes the activity, which the report prints as "finished".
		assertTrue(run(EXIT).contains("finished"));
	}

	@Test
	public void backOnTheTitleMenuFinishes() throws Exception {
		start(SEEN);
		assertTrue(run("back").contains("finished"));
	}

	@Test
	public void thePlayerNameIsFilteredCappedAndNeverEmpty() throws Exception {
		start(SEEN);
		run(OPTIONS);
		assertEquals("dialog Enter player name", run(EDIT_NAME).get(1));
		// The double space leaves a leading space in the typed text. The stored name drops "_" and
		// "!", loses the outer spaces and stops at 14 characters, giving "Zoë1 the Great".
		run("type  Zoë_1! the Great Dane ");
		assertEquals("Zoë1 the Great", device.activity.playerData.getPlayerName());

		// Filtering "_!?" leaves nothing, so the name falls back to "Player".
		run(EDIT_NAME, "type _!?");
		assertEquals("Player", device.activity.playerData.getPlayerName());
		// Cancel keeps the options menu at status 6 and leaves the name as it was.
		assertEquals("screen TitleScreen 6", run(EDIT_NAME, "cancel").get(0));
		assertEquals("Player", device.activity.playerData.getPlayerName());
	}

	@Test
	public void helpHasFourteenPagesAndBackLeavesIt() throws Exception {
		start(null);
		// Thirteen taps from the first page reach step 13, the last page, and the fourteenth tap
		// leaves for the title.
		for (int page = 1; page < 14; page++) {
			run("tap 400 240");
		}
		assertEquals(13, field(device.currentScreen(), "step"));
		run("tap 400 240");
		waitFor("TitleScreen 1", 2000);

		// In the options menu, 230 194 is HELP, which reopens the tutorial at its first page.
		run(OPTIONS, HELP);
		waitFor("TutorialScreen 1", 2000);
		run("back");
		waitFor("TitleScreen 1", 2000);
	}

	@Test
	public void aboutIsLeftByItsBackButtonAndByBack() throws Exception {
		start(SEEN);
		run(OPTIONS, ABOUT);
		waitFor("CreditsScreen 1", 2000);
		run(BACK_BUTTON);
		waitFor("TitleScreen 1", 2000);
		run(OPTIONS, ABOUT);
		waitFor("CreditsScreen 1", 2000);
		run("back");
		waitFor("TitleScreen 1", 2000);
	}

	@Test
	public void moreGamesOpensAGamesStorePageAndIsLeftByBack() throws Exception {
		start(SEEN);
		run(OPTIONS, MORE_GAMES);
		waitFor("MoreGamesScreen 1", 2000);
		List<String> printed = run("tap 400 150");
		// The game's tile opens a store page through a VIEW intent, printed after the screen line.
		assertEquals("intent android.intent.action.VIEW market://details?id=com.lorlezo.ultrarummy", printed.get(1));
		run(BACK_BUTTON);
		waitFor("TitleScreen 1", 2000);
		run(OPTIONS, MORE_GAMES);
		waitFor("MoreGamesScreen 1", 2000);
		run("back");
		waitFor("TitleScreen 1", 2000);
	}

	@Test
	public void shareAndRateAskForTheStoreLinkAndPage() throws Exception {
		start(SEEN);
		// On the title menu this tap is RATE, which starts a VIEW intent for the app's own store
		// page.
		assertEquals("intent android.intent.action.VIEW market://details?id=com.lorlezo.oldmaid", run(RATE).get(1));
		run(OPTIONS);
		// SHARE starts a chooser with no data, so the printed text comes from the wrapped intent's
		// EXTRA_TEXT.
		assertEquals("intent android.intent.action.CHOOSER https://play.google.com/store/apps/details?id=com.lorlezo.oldmaid",
				run(SHARE).get(1));
	}
}
