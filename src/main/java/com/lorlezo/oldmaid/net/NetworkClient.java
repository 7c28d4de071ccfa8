/*
 * Talks to the game server over one TCP socket using short text messages. A request is a numeric
 * code, optionally followed by colon-separated fields, and a reply is text ending in '@'. connect
 * opens the socket and its data streams, which sending and reading need first; createRoom,
 * joinRoom and quickMatch send a request and then block in getCommand for the reply. I/O errors
 * are not thrown to callers: the socket is closed and set to null, callers get null, 0 or 2 as the
 * result, and isConnected then reports false.
 */
package com.lorlezo.oldmaid.net;

import com.lorlezo.oldmaid.k.LogBuffer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class NetworkClient {
	private Socket socket;
	private DataInputStream input;
	private DataOutputStream output;
	/**
	 * One reused buffer serves every read, so each reply is taken from at most 256 bytes.
	 */
	private final byte[] data;
	private final LogBuffer logger;

	public NetworkClient(LogBuffer logger) {
		this.logger = logger;
		data = new byte[256];
	}

	private void closeConnection() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Cleared even if close fails, so isConnected and connect treat the link as gone.
		socket = null;
	}

	// Reads one reply from the server; a complete reply ends with '@'
	private String getCommand() throws IOException {
		int count = 0;
		// Loops while read returns 0 bytes; -1 leaves the loop and hits the end-of-stream check
		// below.
		while (count == 0) {
			count = input.read(data);
		}
		if (count == -1) {
			throw new IOException("Disconnected");
		}
		String message = new String(data, 0, count);
		// Trimming drops surrounding whitespace, so a reply such as "3@\n" still passes the '@'
		// check.
		message = message.trim();
		if (message != null && message.endsWith("@")) {
			return message;
		}
		throw new IOException("Partial message received: " + message);
	}

	public void send(String text) {
		try {
			logger.log("Sending " + text);
			output.write(text.getBytes());
			output.flush();
		} catch (IOException e) {
			// A failed write closes the socket without telling the caller; later calls then see
			// isConnected as false.
			closeConnection();
		}
	}

	public String receiveCommand() {
		String command = null;
		try {
			command = getCommand();
		} catch (IOException e) {
			closeConnection();
		}
		return command;
	}

	public void sendHeartbeat() {
		sendCode(10);
	}

	public void sendCode(int code) {
		send(String.valueOf(code));
	}

	public void sendCardIndex(int index) {
		send("4:" + index);
	}

	public int createRoom(String playerName, String roomName, String deviceId) {
		try {
			send("16:" + playerName + ":" + roomName + ":" + deviceId);
			String command = getCommand();
			// For the reply "5@" the split gives "5", which parses to 5; a non-numeric reply
			// closes the connection and the method returns 0.
			String[] parts = command.split("@");
			return Integer.parseInt(parts[0]);
		} catch (NumberFormatException e) {
			closeConnection();
		} catch (IOException e) {
			e.printStackTrace();
			closeConnection();
		}
		return 0;
	}

	public int joinRoom(String playerName, String roomName, String deviceId) {
		try {
			send("17:" + playerName + ":" + roomName + ":" + deviceId);
			String command = getCommand();
			String[] parts = command.split("@");
			return Integer.parseInt(parts[0]);
		} catch (NumberFormatException e) {
			closeConnection();
		} catch (IOException e) {
			e.printStackTrace();
			closeConnection();
		}
		return 0;
	}

	public void cancel() {
		closeConnection();
	}

	public void connect() {
		// Returns early when already connected, so repeated calls keep the existing socket and
		// streams.
		if (socket != null && socket.isConnected() && socket.isBound() && !socket.isClosed()) {
			return;
		}
		boolean success = false;
		try {
			while (!success) {
				// The host comes from the system property oldmaid.host when that is set, otherwise
				// from the default literal.
				socket = new Socket(System.getProperty("oldmaid.host", "203.0.113.10"), 8083);
				if (socket.isConnected() && socket.isBound() && !socket.isClosed()) {
					success = true;
				}
			}
			// The streams are built only once the socket is open; send and getCommand use them
			// directly.
			input = new DataInputStream(socket.getInputStream());
			output = new DataOutputStream(socket.getOutputStream());
		} catch (IOException e) {
			e.printStackTrace();
			closeConnection();
		}
	}

	public void sendGoodbye() {
		sendCode(7);
	}

	public boolean isConnected() {
		return socket != null && socket.isConnected() && socket.isBound() && !socket.isClosed();
	}

	public String readToken() {
		String token = null;

		try {
			String command = getCommand();
			String[] parts = command.split("@");
			// Keeps the text before the first '@', so "abc@" gives "abc".
			token = parts[0];
		} catch (IOException e) {
			e.printStackTrace();
			closeConnection();
		}

		return token;
	}

	public int quickMatch(String playerName, String deviceId) {
		try {
			send("1:" + playerName + ":" + deviceId);
			String command = getCommand();
			String[] parts = command.split("@");
			return Integer.parseInt(parts[0]);
		} catch (NumberFormatException e) {
			closeConnection();
		} catch (IOException e) {
			e.printStackTrace();
			closeConnection();
		}
		// Falls back to 2 on failure, where createRoom and joinRoom fall back to 0.
		return 2;
	}
}
