package com.lorlezo.oldmaid.crash;

/**
 * Wraps another exception as a checked exception that keeps it as its cause.
 */
public class ReportException extends Exception {
	public ReportException (Exception cause) {
		super (cause);
	}
}
