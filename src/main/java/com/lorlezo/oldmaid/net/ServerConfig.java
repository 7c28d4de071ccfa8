package com.lorlezo.oldmaid.net;

/**
 * The suffix is appended after reversing, so it stays forward.
 */
public class ServerConfig {
	// Server base address, stored reversed
	private static final String URL = new StringBuilder("0908:01.311.0.302//:ptth").reverse().toString() + "/oldmaid/";
}
