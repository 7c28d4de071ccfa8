/*
 * Background thread that reads the table's start data from the network client into TableScreen
 * fields. It then keeps queuing incoming '@'-terminated commands until the connection drops. Any
 * failure or disconnect sets the screen's status to 6 and ends the thread.
 */
package com.lorlezo.oldmaid.screens;

import com.lorlezo.oldmaid.cards.Card;
import com.lorlezo.oldmaid.net.NetworkClient;

class ReceiveThread extends Thread {

	final TableScreen tableScreen;
	
	ReceiveThread(TableScreen tableScreen) {
		this.tableScreen = tableScreen;
	}

	@Override
	public void run() {
		NetworkClient client = tableScreen.game.getNetworkClient();
		
		client.sendHeartbeat();
		
		// status 6: disconnected
		if (!client.isConnected()) {
			tableScreen.status = 6;
			return;
		}
		
		String startToken = client.readToken();
		
		if (!client.isConnected()) {
			tableScreen.status = 6;
			return;
		}

		if (startToken == null) {
			tableScreen.status = 6;
			return;
		}

		// In the fields split on ':', index 1 is the dealer and indices 2 to 5 are the four player
		// names; card values start at index 7.
		String[] lobbyTokens = startToken.split(":");
		if (lobbyTokens.length < 6) {
			tableScreen.status = 6;
			return;
		}

		int dealerIndex;
		// Seven fields give no cards; ten fields give three, parsed from indices 7, 8 and 9.
		int[] cardValues = new int[Math.max(0, lobbyTokens.length - 7)];
		try {
			dealerIndex = Integer.parseInt(lobbyTokens[1]);
			for (int t = 7; t < lobbyTokens.length; t++) {
				cardValues[t - 7] = Integer.parseInt(lobbyTokens[t]);
			}
		} catch (NumberFormatException e) {
			tableScreen.status = 6;
			return;
		}
		if (dealerIndex < 0 || dealerIndex >= tableScreen.playerNames.length) {
			tableScreen.status = 6;
			return;
		}

		tableScreen.dealerIndex = dealerIndex;
		tableScreen.playerNames[0] = lobbyTokens[2];
		tableScreen.playerNames[1] = lobbyTokens[3];
		tableScreen.playerNames[2] = lobbyTokens[4];
		tableScreen.playerNames[3] = lobbyTokens[5];
		
		// The deadline (30 seconds from now), the countdown text and the cards are all set inside
		// the pendingDeck monitor, so any code that synchronizes on that list sees them together.
		synchronized (tableScreen.pendingDeck) {
			tableScreen.deadlineMillis = System.currentTimeMillis() + 30000L;
			tableScreen.countdownText = "";
			for (int value : cardValues) {
				tableScreen.pendingDeck.add(new Card(value));
			}
		}
		
		while (true) {
			String token = client.receiveCommand();
			// A chunk such as 'a@b@' splits into 'a' and 'b' because split drops the trailing
			// empty string; any other input is skipped while the client stays connected.
			if (token != null && token.endsWith("@")) {
				synchronized (tableScreen.incomingMessages) {
					for (String s : token.split("@")) {
						tableScreen.incomingMessages.add(s);
					}
				}
			} else if (!client.isConnected()) {
				tableScreen.status = 6;
				break;
			}
		}
	}
}
