/*
 * Crash reporting is checked end to end. A local HttpServer takes the report, the oldmaid.crash
 * property points the app at it, and a recording default handler stands in as the handler that was
 * set before. A thread then dies with an exception, and both the posted body and the handed-on
 * throwable are checked. The finally block restores the handler, the property and the server
 * whatever happens.
 */
package com.lorlezo.oldmaid.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorlezo.oldmaid.OldMaidActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
	@Test
	public void anUncaughtExceptionIsPostedThenHandedOnToTheHandlerBefore() throws Exception {
		List<String> reports = new CopyOnWriteArrayList<String>();
		// Port 0 lets the system pick a free loopback port, which is read back below.
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/oldmaid/crash.php", exchange -> {
			reports.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes()), "UTF-8"));
			// A length of -1 sends the 200 status with no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		http.start();
		String crash = System.getProperty("oldmaid.crash");
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> handedOn = new CopyOnWriteArrayList<Throwable>();
		try {
			// The property and the handler are set before the activity is created, so the activity
			// sees the local address and the recording handler.
			System.setProperty("oldmaid.crash", "http://127.0.0.1:" + http.getAddress().getPort());
			Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
			// create() runs only onCreate, and no further lifecycle step is needed here.
			Robolectric.buildActivity(OldMaidActivity.class).create();

			Thread thread = new Thread(() -> {
				throw new IllegalStateException("dealt twice");
			});
			thread.start();
			// An uncaught exception's handler runs on the dying thread, so after join both the
			// post and the hand-on have already happened.
			thread.join();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
			System.setProperty("oldmaid.crash", crash);
			http.stop(0);
		}
		assertEquals(1, reports.size());
		// The body is URL-decoded and starts with "stacktrace=", the string 1.15, a blank line,
		// then the exception's first trace line.
		assertTrue(reports.get(0), reports.get(0).startsWith("stacktrace=1.15\n\njava.lang.IllegalStateException: dealt twice"));
		assertEquals("dealt twice", handedOn.get(0).getMessage());
	}
}
