/*
 * Online play tests that run the app against loopback port 8083. Either a real Server instance
 * serves there, or a script answers the app's single connection. Extra players connect as raw
 * sockets. Messages are colon-separated and end with '@'. lobby and peers are shared across each
 * test and closed in @After, and listen() reopens the port whenever a test serves again.
 */
package com.lorlezo.oldmaid.screens;

import static com.lorlezo.oldmaid.device.Device.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorlezo.oldmaid.DeviceTest;
import com.lorlezo.oldmaid.cards.Game;
import com.lorlezo.oldmaid.server.Server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;

public class OnlineTest extends DeviceTest {
	private static final String PLAY_ONLINE = "tap 569 194", JOIN_PUBLIC = "tap 400 87", JOIN_PRIVATE = "tap 400 194",
			CREATE_PRIVATE = "tap 400 301", BACK_BUTTON = "tap 400 408", OK = "tap 400 290";

	/**
	 * Only one listener exists at a time; listen() closes the previous one before binding again.
	 */
	private ServerSocket lobby;
	/**
	 * Every extra player's socket is kept here so it can be closed after the test.
	 */
	private final List<Socket> peers = new ArrayList<Socket>();

	@After
	public void closeTheServer() throws IOException {
		for (Socket peer : peers) {
			peer.close();
		}
		if (lobby != null) {
			lobby.close();
		}
	}

	private void listen() throws IOException {
		if (lobby != null) {
			lobby.close();
		}
		lobby = new ServerSocket();
		// Address reuse is set before binding so the port can be bound again right after a close
		// in the same test.
		lobby.setReuseAddress(true);
		lobby.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8083));
	}

	/** The game server stand-in, on the port the app connects to. */
	private void serverStandIn() throws IOException {
		listen();
		Thread thread = new Thread(() -> {
			// serve blocks on lobby until the socket is closed, which raises the ignored
			// IOException.
			try {
				new Server().serve(lobby);
			} catch (IOException e) {
				// closed at the end of the test
			}
		});
		// Daemon threads cannot keep the JVM alive after the tests end.
		thread.setDaemon(true);
		thread.start();
	}

	private interface Script {
		void play(Socket client) throws Exception;
	}

	/** Answers the app's connection from this test's own socket. */
	private void answer(Script script) throws IOException {
		listen();
		Thread thread = new Thread(() -> {
			// Only one connection is accepted. When the script returns, try-with-resources closes
			// the socket and the app sees the connection end.
			try (Socket client = lobby.accept()) {
				script.play(client);
			} catch (Exception e) {
				// the test is over
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/** Another player's phone, speaking the protocol itself. */
	private Socket player(String request) throws Exception {
		Socket socket = new Socket(InetAddress.getLoopbackAddress(), 8083);
		// The 5-second timeout makes a read fail rather than hang when the server never answers.
		socket.setSoTimeout(5000);
		peers.add(socket);
		socket.getOutputStream().write(request.getBytes());
		return socket;
	}

	private static String read(Socket socket) throws IOException {
		byte[] data = new byte[256];
		// A single read of up to 256 bytes may hold one message or several. It returns null at end
		// of stream.
		int count = socket.getInputStream().read(data);
		return count < 0 ? null : new String(data, 0, count);
	}

	private static void say(Socket socket, String message) throws Exception {
		socket.getOutputStream().write(message.getBytes());
		// The 300 ms pause gives the app time to handle one message before the next is written.
		Thread.sleep(300);
	}

	private void waitForNames(String names) throws Exception {
		TitleScreen title = (TitleScreen) device.currentScreen();
		// Polls up to 40 times at 50 ms, about two seconds, for the title screen's name list.
		for (int i = 0; i < 40 && !title.statusMessages.toString().equals(names); i++) {
			device.idle(50);
		}
		assertEquals(names, title.statusMessages.toString());
	}

	@Test
	public void aPublicGameIsPlayedThroughTheWaitingScreenToItsRecordedResult() throws Exception {
		serverStandIn();
		start(SEEN);
		run(PLAY_ONLINE, JOIN_PUBLIC);
		waitFor("TableScreen 3", 15000);
		// The player list is read through the game view's renderer, where the server has filled
		// the empty seats with CPU names.
		assertEquals("[Robin, CPU 1, CPU 2, CPU 3]", ((TitleScreen) field(field(device.activity.findViewById(com.lorlezo.oldmaid.R.id.gameview), "renderer"), "titleScreen")).statusMessages.toString());
		Game table = (Game) field(device.currentScreen(), "remoteTable");
		long end = System.currentTimeMillis() + 300000;
		while (device.screen().equals("TableScreen 3") && System.currentTimeMillis() < end) {
			run("tap 60 200", "tap 400 60", "tap 720 200", "wait 1000");
		}
		assertEquals("TableScreen 4", device.screen());
		// The round ends on a non-human turn only when the player won. The won flag then sets the
		// expected wins and losses.
		boolean won = !table.isHumanTurn();

		run(OK);
		waitFor("TitleScreen 1", 8000);
		assertEquals(SEEN.replace("<wins>2", "<wins>" + (won ? 3 : 2)).replace("<losses>1", "<losses>" + (won ? 1 : 2)), run("stop").get(0));
	}

	@Test
	public void privateGamesAreCreatedJoinedLeftAndStartWithFourPlayers() throws Exception {
		serverStandIn();
		start(SEEN);
		// Alex's request is answered first by "0@" and then by a name list holding only Alex.
		Socket alex = player("16:Alex:club:x");
		assertEquals("0@", read(alex));
		assertEquals("20:Alex@", read(alex));

		run(PLAY_ONLINE);
		assertEquals("dialog Join private game", run(JOIN_PRIVATE).get(1));
		run("type club");
		waitFor("TitleScreen 14", 3000);
		waitForNames("[Alex, Robin]");
		// When Robin joins the same game, Alex receives the list with both names.
		assertEquals("20:Alex:Robin@", read(alex));

		// Cancel while waiting returns to the online menu and leaves the table
		tapUntil(400, 411, "TitleScreen 5");
		// Once Robin leaves, Alex's list holds only his own name again.
		assertEquals("20:Alex@", read(alex));

		assertEquals("dialog Create private game", run(CREATE_PRIVATE).get(1));
		run("type den");
		waitFor("TitleScreen 14", 3000);
		waitForNames("[Robin]");
		// Three more players join "den", making four, and the table screen then opens.
		for (String name : new String[] { "Bea", "Cy", "Di" }) {
			Socket other = player("17:" + name + ":den:x");
			assertEquals("0@", read(other));
		}
		waitFor("TableScreen", 5000);
	}

	@Test
	public void aTakenNameAnUnknownNameAndAnEmptyNameEachHaveTheirAnswer() throws Exception {
		serverStandIn();
		start(SEEN);
		player("16:Alex:club:x");
		run(PLAY_ONLINE, CREATE_PRIVATE, "type club");
		// "club" is already taken by Alex, so creating it gives status 10. Joining "nowhere" below
		// gives status 11.
		waitFor("TitleScreen 10", 3000);
		run(BACK_BUTTON);
		run(JOIN_PRIVATE, "type nowhere");
		waitFor("TitleScreen 11", 3000);
		run(BACK_BUTTON);
		// "_" filters to an empty name, so no request is made and the online menu stays at status
		// 5.
		assertEquals("screen TitleScreen 5", run(CREATE_PRIVATE, "type _").get(0));
		assertEquals("screen TitleScreen 5", run(JOIN_PRIVATE, "cancel").get(0));
	}

	@Test
	public void noServerOrAPartialAnswerShowsFailedAndAFullOneSaysSo() throws Exception {
		start(SEEN);
		run(PLAY_ONLINE, JOIN_PUBLIC);
		// With nothing listening on 8083, joining fails with status 4.
		waitFor("TitleScreen 4", 3000);
		run(BACK_BUTTON);

		// an answer that does not end with @ counts as a lost connection
		answer(client -> {
			// The app's request is read and discarded before the reply is written.
			read(client);
			say(client, "0");
		});
		run(JOIN_PUBLIC);
		waitFor("TitleScreen 4", 3000);
		run(BACK_BUTTON);

		answer(client -> {
			read(client);
			say(client, "2@");
		});
		run(JOIN_PUBLIC);
		// A complete "2@" answer moves the screen to status 16.
		waitFor("TitleScreen 16", 3000);
	}

	@Test
	public void aConnectionLostWhileWaitingShowsFailed() throws Exception {
		start(SEEN);
		run(PLAY_ONLINE);
		// For each request the script sends two messages and returns, which closes the socket
		// while the app is waiting, so each request ends at status 4.
		for (String[] request : new String[][] { { JOIN_PUBLIC }, { CREATE_PRIVATE, "type den" }, { JOIN_PRIVATE, "type club" } }) {
			answer(client -> {
				read(client);
				say(client, "0@");
				say(client, "20:Robin@");
			});
			run(request);
			waitFor("TitleScreen 4", 3000);
			run(BACK_BUTTON);
		}
	}

	@Test
	public void aStartTokenTooShortToReadShowsTheConnectionLost() throws Exception {
		answer(client -> {
			read(client);
			say(client, "0@");
			say(client, "3@");
			read(client);
			say(client, "0:0:Robin:Alex@");
			// The 30-second sleep keeps the socket open, so status 6 comes from the short token
			// and not from a close.
			Thread.sleep(30000);
		});
		start(SEEN);
		run(PLAY_ONLINE, JOIN_PUBLIC);
		waitFor("TableScreen 6", 5000);
	}

	@Test
	public void theCancelButtonShownWhileJoiningCancels() throws Exception {
		answer(client -> {
			read(client);
			// The request is never answered, so the app stays at status 3 with Cancel showing.
			Thread.sleep(30000);
		});
		start(SEEN);
		run(PLAY_ONLINE, JOIN_PUBLIC);
		waitFor("TitleScreen 3", 1000);
		// the middle of the Cancel button drawn at 295, 315
		tapUntil(400, 358, "TitleScreen 5");
	}

	@Test
	public void theFirstTurnHasAThirtySecondDeadlineAndALostConnectionShowsItsDialog() throws Exception {
		// The latch keeps the script's socket open until the test releases it.
		CountDownLatch hangUp = new CountDownLatch(1);
		answer(client -> {
			read(client);
			say(client, "0@");
			say(client, "20:Robin:Alex:Bea:Cy@");
			say(client, "3@");
			read(client);
			StringBuilder token = new StringBuilder("0:0:Robin:Alex:Bea:Cy:0");
			// The token lists 49 card ids: 0 to 51 without 24, 37 and 50.
			for (int id = 0; id < 52; id++) {
				if (id != 24 && id != 37 && id != 50) {
					token.append(':').append(id);
				}
			}
			say(client, token + "@");
			hangUp.await();
		});
		start(SEEN);
		run(PLAY_ONLINE, JOIN_PUBLIC);
		waitFor("TableScreen 3", 15000);
		TableScreen screen = (TableScreen) device.currentScreen();
		Game table = (Game) field(screen, "remoteTable");
		// Polls up to 200 times at 50 ms, about ten seconds, for status 4 to begin.
		for (int i = 0; i < 200 && table.getStatus() != 4; i++) {
			device.idle(50);
		}
		assertEquals(4, table.getStatus());
		long left = screen.deadlineMillis - System.currentTimeMillis();
		// The deadline must lie ahead and no more than 30000 ms away.
		assertTrue(String.valueOf(left), left > 0 && left <= 30000);

		// Releasing the latch ends the script, which closes the socket, and the table shows status
		// 6.
		hangUp.countDown();
		waitFor("TableScreen 6", 3000);
		run(OK);
		waitFor("TitleScreen", 3000);
	}
}
