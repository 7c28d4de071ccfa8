/*
 * Handles uncaught exceptions. It writes the stack trace to a string and POSTs it as a URL-encoded
 * stacktrace form field. It then passes the exception to the handler that was the default when
 * this object was built.
 */
package com.lorlezo.oldmaid.crash;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
	private final Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * The endpoint comes from the system property oldmaid.crash, or from the built-in default,
	 * with "/oldmaid/crash.php" added.
	 */
	private final String URL = System.getProperty ("oldmaid.crash", new StringBuilder ("0908:01.311.0.302//:ptth").reverse ().toString ()) + "/oldmaid/crash.php";
	
	public CrashReporter () {
		// Takes the current default at construction, so this must be created before it is
		// registered as the default handler, or it would hand exceptions back to itself.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler ();
	}
	    
	/**
	 * Returns false on any IOException or runtime exception. The response body is read fully and
	 * then ignored.
	 */
	private boolean send (String body) {
		try {
			URL url = new URL (URL);

			StringBuilder bodyBuilder = new StringBuilder ();
			bodyBuilder.append ("stacktrace=" + URLEncoder.encode (body, "UTF-8"));

			// Send the request.
			URLConnection conn = url.openConnection ();
			
			HttpURLConnection connection = null;

			connection = (HttpURLConnection) conn;
			connection.setDoOutput (true);
			connection.setDoInput (true);
			connection.setInstanceFollowRedirects (false);
			connection.setRequestMethod ("POST");
			connection.setRequestProperty ("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty ("charset", "utf-8");
			// The length is counted in bytes of the platform charset. The body is URL-encoded, so
			// each character is one byte.
			connection.setRequestProperty ("Content-Length", "" + Integer.toString (bodyBuilder.toString ().getBytes ().length));
			connection.setUseCaches (false);

			// Send request
			DataOutputStream wr = new DataOutputStream (connection.getOutputStream ());
			wr.writeBytes (bodyBuilder.toString ());
			wr.flush ();
			wr.close ();

			// Get Response
			InputStream is = connection.getInputStream ();
			BufferedReader rd = new BufferedReader (new InputStreamReader (is));
			String line;
			StringBuilder output = new StringBuilder ();
			line = rd.readLine ();
			while (line != null) {
				output.append (line);
				line = rd.readLine ();
			}
			rd.close ();
			return true;
		} catch (IOException | RuntimeException e) {
			return false;
		}
	}
	
	@Override
	public void uncaughtException (Thread thread, Throwable cause) {
		StringWriter sw = new StringWriter ();
		PrintWriter pw = new PrintWriter (sw);
		cause.printStackTrace (pw);
		// The trace is sent after a fixed first line and a blank line.
		String stackTrace = "1.15\n\n" + sw.toString ();
		pw.close ();
		// Runs on the failing thread and blocks until the server replies or the request fails. The
		// result is ignored, and the default handler runs either way.
		send (stackTrace);
		defaultHandler.uncaughtException (thread, cause);
	}
}
