// Part of the game server stand-in (see Server): one table of four seats in turn order. A seat that
// no client holds, or whose client has left, is played by the server. Hands are kept with the
// game's own Card and Pile, so that card positions agree with the clients'.
package com.lorlezo.oldmaid.server;

import com.lorlezo.oldmaid.cards.Card;
import com.lorlezo.oldmaid.cards.Pile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

class Table {
	static final long PLAY_PAUSE = 100;
	static final long SERVER_MOVE = 1200;
	static final long CLIENT_MOVE = TimeUnit.MINUTES.toMillis(2);

	private final Server server;
	final String room;
	private final Server.Client[] clients = new Server.Client[4];
	private final String[] names = new String[4];
	private final List<Card> discard = new ArrayList<Card>();
	private final Pile[] hands = new Pile[4];
	private final Random random = new Random();
	private int seated;
	private boolean started;

	Table(Server server, String room) {
		this.server = server;
		this.room = room;
	}

	synchronized void add(Server.Client client) {
		clients[seated] = client;
		names[seated] = client.name;
		seated++;
	}

	synchronized void fillWithServerPlayers() {
		while (seated < 4) {
			names[seated] = "CPU " + seated;
			seated++;
		}
	}

	synchronized boolean isFull() {
		return seated == 4;
	}

	/** Sends the names at the table so far to every client at it. */
	void sendNames() {
		StringBuilder message = new StringBuilder("20");
		synchronized (this) {
			for (int i = 0; i < seated; i++) {
				message.append(':').append(names[i]);
			}
		}
		for (Server.Client client : clients()) {
			client.send(message + "@");
		}
	}

	/** A client that closes its socket leaves its table; while waiting, its seat is freed. */
	void left(Server.Client client) {
		boolean waiting;
		synchronized (this) {
			waiting = !started;
			if (waiting) {
				int seat = seatOf(client);
				for (int i = seat; i < 3; i++) {
					clients[i] = clients[i + 1];
					names[i] = names[i + 1];
				}
				clients[3] = null;
				names[3] = null;
				seated--;
			}
		}
		System.out.println("table " + room + ": " + client.name + " left");
		if (waiting) {
			if (clients().isEmpty()) {
				server.ended(this);
			} else {
				sendNames();
			}
		}
	}

	/** Starts the game once, on its own thread. */
	void start() throws InterruptedException {
		synchronized (this) {
			if (started) {
				return;
			}
			started = true;
		}
		Thread.sleep(Server.LOBBY_PAUSE);
		for (Server.Client client : clients()) {
			client.send("3@");
		}
		new Thread(() -> {
			try {
				play();
			} catch (InterruptedException e) {
				// the server is ending
			}
			server.ended(this);
		}, "table " + room).start();
	}

	private synchronized List<Server.Client> clients() {
		List<Server.Client> list = new ArrayList<Server.Client>();
		for (Server.Client client : clients) {
			if (client != null && !client.gone) {
				list.add(client);
			}
		}
		return list;
	}

	private synchronized int seatOf(Server.Client client) {
		for (int i = 0; i < 4; i++) {
			if (clients[i] == client) {
				return i;
			}
		}
		return -1;
	}

	private Server.Client clientAt(int seat) {
		Server.Client client = clients[seat];
		return client == null || client.gone ? null : client;
	}

	private void play() throws InterruptedException {
		List<Card> deck = new ArrayList<Card>();
		for (int id = 0; id < 52; id++) {
			if (id != 24 && id != 37 && id != 50) {
				deck.add(new Card(id));
			}
		}
		Collections.shuffle(deck, random);
		int first = random.nextInt(4);

		// each client is sent the start token, seen from its seat, once its table is up
		for (int seat = 0; seat < 4; seat++) {
			Server.Client client = clientAt(seat);
			if (client != null && next(client, 60000).equals("10")) {
				StringBuilder token = new StringBuilder("0:" + (4 - (first - seat + 4) % 4) % 4);
				for (int pile = 0; pile < 4; pile++) {
					token.append(':').append(names[(seat + pile) % 4]);
				}
				token.append(":0");
				for (Card card : deck) {
					token.append(':').append(card.id);
				}
				client.send(token + "@");
			}
		}

		// deal from the end of the deck, starting with the first mover, then discard the pairs
		for (int seat = 0; seat < 4; seat++) {
			hands[seat] = new Pile(discard);
		}
		for (int k = 0; k < deck.size(); k++) {
			hands[(first + k) % 4].addCard(deck.get(deck.size() - 1 - k));
		}
		for (Pile hand : hands) {
			hand.discardPairs();
		}

		int mover = first;
		while (!clients().isEmpty()) {
			int source = mover;
			do {
				source = (source + 3) % 4;
			} while (hands[source].isEmpty());
			hands[mover].setSource(hands[source]);
			move(mover);
			int holding = 0;
			for (Pile hand : hands) {
				holding += hand.isEmpty() ? 0 : 1;
			}
			if (holding <= 1) {
				broadcast("7:8@", -1);
				System.out.println("table " + room + ": game over");
				return;
			}
			do {
				mover = (mover + 1) % 4;
			} while (hands[mover].isEmpty());
			for (Server.Client client : clients()) {
				say(client, seatOf(client) == mover ? "7:13@" : "7:12@");
			}
		}
		System.out.println("table " + room + ": everybody left");
	}

	/** One turn: the mover takes a card from its source and discards the pair it makes, if any. */
	private void move(int mover) throws InterruptedException {
		Server.Client client = clientAt(mover);
		int index = -1;
		if (client != null) {
			String message = next(client, CLIENT_MOVE);
			if (message.startsWith("4:")) {
				index = Integer.parseInt(message.substring(2).trim());
			}
		}
		if (index < 0 || index >= hands[mover].getSourceCards().size()) {
			Thread.sleep(SERVER_MOVE);
			index = random.nextInt(hands[mover].getSourceCards().size());
		}
		int before = discard.size();
		hands[mover].drawCard(index);
		hands[mover].discardPairs();
		broadcast("4:" + index + "@", mover);
		if (discard.size() > before) {
			StringBuilder pair = new StringBuilder("5");
			for (Card card : discard.subList(before, discard.size())) {
				pair.append(':').append(card.id);
			}
			broadcast(pair + ":-1@", mover);
		}
		if (client != null) {
			// the mover ends its turn with 7
			next(client, CLIENT_MOVE);
		}
	}

	/** The client's next message, or "" once it has gone or the time is up. */
	private static String next(Server.Client client, long millis) throws InterruptedException {
		String message = client.inbox.poll(millis, TimeUnit.MILLISECONDS);
		return message == null ? "" : message;
	}

	private void broadcast(String message, int except) throws InterruptedException {
		for (Server.Client client : clients()) {
			if (seatOf(client) != except) {
				say(client, message);
			}
		}
	}

	private static void say(Server.Client client, String message) throws InterruptedException {
		client.send(message);
		Thread.sleep(PLAY_PAUSE);
	}
}
