// The game server stand-in (see ../shared/PROTOCOL.md and the README). A game's server is not
// rebuilt: this plain stand-in lets the client's code run. On 127.0.0.1 it keeps the lobby and the
// tables on port 8083, playing every seat that no client holds, and takes crash reports over HTTP
// on port 8090, printing each as it arrives.
package com.lorlezo.oldmaid.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class Server {
	static final int MAX_TABLES = 16;
	static final long LOBBY_PAUSE = 300;

	private final Map<String, Table> rooms = new HashMap<String, Table>();
	private int tables;

	public static void main(String[] args) throws IOException {
		Server server = new Server();
		server.reportCrashes(8090);
		server.serve(new ServerSocket(8083, 50, InetAddress.getLoopbackAddress()));
	}

	/** Prints each crash report posted to /oldmaid/crash.php and answers 200. */
	void reportCrashes(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/oldmaid/crash.php", exchange -> {
			String report = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes()), "UTF-8");
			System.out.println("crash report:\n" + report);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		http.start();
		System.out.println("crash reports on " + port);
	}

	public void serve(ServerSocket lobby) throws IOException {
		System.out.println("game server on " + lobby.getLocalPort());
		while (true) {
			Socket socket = lobby.accept();
			new Thread(() -> join(socket), "client " + socket.getPort()).start();
		}
	}

	/** Reads a client's first message and seats it at a table, or answers why not. */
	private void join(Socket socket) {
		try {
			Client client = new Client(socket);
			String[] request = client.read().split(":");
			client.name = request.length > 1 ? request[1] : "";
			System.out.println("lobby: " + String.join(":", request));
			Table table;
			switch (request[0]) {
			case "1":
				table = seat(client, null, false);
				break;
			case "16":
				table = seat(client, request.length > 2 ? request[2] : "", false);
				break;
			case "17":
				table = seat(client, request.length > 2 ? request[2] : "", true);
				break;
			default:
				table = null;
				client.close();
			}
			if (table != null) {
				client.listen(table);
			}
		} catch (IOException | InterruptedException e) {
			System.out.println("lobby: " + e);
		}
	}

	/**
	 * A public game (room null) starts at once with the server in the other seats; a private game
	 * is created, or joined, and starts when four clients are in it.
	 */
	private Table seat(Client client, String room, boolean joining) throws IOException, InterruptedException {
		Table table;
		synchronized (this) {
			table = room == null ? null : rooms.get(room);
			int code = 0;
			if (joining && (table == null || table.isFull())) {
				code = 19;
			} else if (!joining && table != null) {
				code = 18;
			} else if (!joining && tables >= MAX_TABLES) {
				code = 2;
			}
			if (code != 0) {
				client.send(code + "@");
				client.close();
				return null;
			}
			if (table == null) {
				table = new Table(this, room);
				tables++;
				if (room != null) {
					rooms.put(room, table);
				}
			}
			table.add(client);
			client.send("0@");
		}
		Thread.sleep(LOBBY_PAUSE);
		if (room == null) {
			table.fillWithServerPlayers();
		}
		table.sendNames();
		if (table.isFull()) {
			synchronized (this) {
				rooms.remove(room);
			}
			table.start();
		}
		return table;
	}

	synchronized void ended(Table table) {
		tables--;
		rooms.values().remove(table);
	}

	/** One client's connection: messages from it are read on its own thread. */
	static class Client {
		final Socket socket;
		final java.util.concurrent.BlockingQueue<String> inbox = new java.util.concurrent.LinkedBlockingQueue<String>();
		String name;
		volatile boolean gone;

		Client(Socket socket) {
			this.socket = socket;
		}

		/** One message: the client writes each in one piece, with no terminator. */
		String read() throws IOException {
			byte[] data = new byte[256];
			InputStream in = socket.getInputStream();
			int count = in.read(data);
			if (count <= 0) {
				throw new IOException("closed");
			}
			return new String(data, 0, count).trim();
		}

		synchronized void send(String message) {
			try {
				socket.getOutputStream().write(message.getBytes());
				socket.getOutputStream().flush();
			} catch (IOException e) {
				gone = true;
			}
		}

		void close() {
			gone = true;
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}

		/** Reads until the client leaves, which leaves its table. */
		void listen(Table table) {
			try {
				while (true) {
					inbox.put(read());
				}
			} catch (IOException | InterruptedException e) {
				gone = true;
				inbox.add("");
				table.left(this);
			}
		}
	}
}
