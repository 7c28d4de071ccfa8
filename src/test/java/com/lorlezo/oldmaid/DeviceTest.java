package com.lorlezo.oldmaid;

import static org.junit.Assert.assertTrue;

import com.lorlezo.oldmaid.device.Device;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Runs the app as the device stand-in does: on an 800x480 screen, with the renderer called. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class DeviceTest {
	protected static final String SEEN = "<settings><first_run>false</first_run><player_name>Robin</player_name><wins>2</wins><losses>1</losses></settings>";

	protected Device device;

	/** Starts the app with this settings.xml saved, or none when null, and waits for its first screen. */
	protected Device start(String settings) throws Exception {
		if (settings != null) {
			// Written before Device.start so the app finds it on launch.
			Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "settings.xml").toPath(), settings.getBytes());
		}
		device = Device.start(null);
		// A missing profile opens the tutorial and a saved one opens the title; either counts as
		// started.
		waitFor("(Tutorial|Title)Screen 1", 5000);
		return device;
	}

	@After
	public void end() throws Exception {
		if (device != null) {
			device.end();
		}
	}

	/**
	 * Runs the commands in order and returns only what the last one printed, or null when given
	 * none.
	 */
	protected List<String> run(String... commands) throws Exception {
		List<String> printed = null;
		for (String command : commands) {
			printed = device.run(command);
		}
		return printed;
	}

	/** Lets the game run until the screen line starts with a match of the given pattern. */
	protected void waitFor(String screen, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// The screen line is matched as a prefix, so "TitleScreen" also matches "TitleScreen 14".
		while (!device.screen().matches(screen + ".*") && System.currentTimeMillis() < end) {
			device.idle(50);
		}
		assertTrue("expected " + screen + ", saw " + device.screen(), device.screen().matches(screen + ".*"));
	}

	/** Taps until the screen line starts with the given text (a screen may let a tap pass by). */
	protected void tapUntil(int x, int y, String screen) throws Exception {
		// At most 5 taps, 300 ms apart, then up to 1 s more for the screen to settle.
		for (int i = 0; i < 5 && !device.screen().matches(screen + ".*"); i++) {
			run("tap " + x + " " + y, "wait 300");
		}
		waitFor(screen, 1000);
	}

	protected String settingsXml() throws Exception {
		// Read from the activity's files dir, the same file start writes.
		return new String(Files.readAllBytes(new File(device.activity.getFilesDir(), "settings.xml").toPath()));
	}
}
