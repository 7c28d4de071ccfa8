/*
 * Launch and stop tests run through DeviceTest. They cover which screen opens with and without
 * settings.xml, what is written back on stop, how unreadable settings are handled, and how a
 * renderer set-up failure is shown. The "stop" command prints the saved settings.xml as its first
 * line, which is why several tests read get(0).
 */
package com.lorlezo.oldmaid;

import static com.lorlezo.oldmaid.device.Device.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorlezo.oldmaid.cards.Player;
import com.lorlezo.oldmaid.core.AppContext;
import com.lorlezo.oldmaid.device.Device;
import com.lorlezo.oldmaid.screens.GameRenderer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class LaunchTest extends DeviceTest {
	@Test
	public void firstLaunchOpensTheHelpPagesAndClearsFirstRun() throws Exception {
		start(null);
		assertTrue(device.activity.findViewById(R.id.gameview) instanceof GameView);
		assertEquals("TutorialScreen 1", device.screen());

		// Stopping saves the settings. first_run has flipped to false, and the other fields keep
		// their defaults.
		List<String> printed = run("stop");
		assertEquals("<settings><first_run>false</first_run><player_name>Player</player_name><wins>0</wins><losses>0</losses></settings>", printed.get(0));
	}

	@Test
	public void unreadableSettingsKeepTheDefaultsAndTheLogIsAppendedOnStop() throws Exception {
		// The truncated XML cannot be parsed, so the profile keeps "Player" rather than failing to
		// start.
		start("<settings><first_run>false");
		assertEquals("Player", device.activity.playerData.getPlayerName());

		run("stop");
		String log = new String(Files.readAllBytes(new File(device.activity.getFilesDir(), "log.txt").toPath()));
		// log.txt is read only after stop, because the test expects the log to be appended then.
		assertTrue(log, log.contains("Failed to load file"));
	}

	@Test
	public void laterLaunchReadsTheSettingsOpensTheTitleAndWritesThemOnStop() throws Exception {
		start(SEEN);
		assertEquals("Robin", device.activity.playerData.getPlayerName());
		assertEquals("TitleScreen 1", device.screen());

		// The saved XML must match the loaded one byte for byte, so loading then saving changes
		// nothing.
		assertEquals(SEEN, run("stop").get(0));
		run("start");
		waitFor("TitleScreen", 2000);
	}

	@Test
	public void aNullPointerWhileTheRendererSetsUpShowsNotReady() throws Exception {
		start(SEEN);
		// a context with no player profile: the renderer's set-up ends in a NullPointerException
		AppContext broken = new AppContext(new Player(), null);
		// The broken context borrows the running game's file storage through the private "game"
		// field, so only the missing profile differs.
		broken.setFileStorage(((AppContext) field(device.activity, "game")).getFileStorage());
		// onSurfaceChanged runs on the test thread at the same 800x480 size the GL thread uses.
		new GameRenderer(broken, 1, 1).onSurfaceChanged(Device.gl(), 800, 480);

		assertEquals("dialog Not ready", run("wait 100").get(1));
	}
}
