/*
 * Sends each message to the Android debug log and also keeps it in memory, so getContents can
 * return everything logged since the last clear as one string.
 */
package com.lorlezo.oldmaid.k;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class LogBuffer {
	private StringBuffer buffer;
	public LogBuffer() {
		buffer = new StringBuffer();
	}
	public void log(String msg) {
		Log.d("OldMaid", msg);
		buffer.append(new Date() + ": " + msg + "\n");
	}
	public String getContents() {
		return buffer.toString();
	}
	public void logException(Exception e) {
		Log.d("OldMaid", e.getMessage(), e);
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		// Stack traces are added without the timestamp prefix that log adds.
		buffer.append(writer.toString());
	}
	public void clear() {
		buffer = new StringBuffer();
	}
}
