// The device stand-in's start (see Device and the README): it runs OldMaidActivity under
// Robolectric and plays the commands of ../shared/DEVICE.md read from standard input, one a line.
package com.lorlezo.oldmaid.device;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Phone {
	private static final String END = "\0end";

	public static void main(String[] args) throws InterruptedException {
		// the app's threads belong to a group of their own under the system's, as in an Android
		// process, so that an uncaught exception reaches the default handler whoever started this
		ThreadGroup system = Thread.currentThread().getThreadGroup();
		while (system.getParent() != null) {
			system = system.getParent();
		}
		Thread process = new Thread(new ThreadGroup(system, "main"), () -> {
			Result result = JUnitCore.runClasses(Phone.class);
			for (Failure failure : result.getFailures()) {
				System.out.println(failure.getTrace());
			}
			System.out.flush();
			Runtime.getRuntime().halt(result.wasSuccessful() ? 0 : 1);
		}, "main");
		process.start();
		process.join();
	}

	@Test
	public void play() throws Exception {
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				String line;
				while ((line = in.readLine()) != null) {
					lines.put(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add(END);
		}, "stdin");
		reader.setDaemon(true);
		reader.start();

		Device device = Device.start(new File(System.getProperty("device.data", "target/phone")));
		System.out.println("screen " + device.screen());
		while (!device.killed()) {
			String line = lines.poll();
			if (line == null) {
				device.idle(10);
				continue;
			}
			if (line.equals(END)) {
				break;
			}
			if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
				device.run(line);
			}
		}
		device.end();
		System.out.flush();
	}
}
