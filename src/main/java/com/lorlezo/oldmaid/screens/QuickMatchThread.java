/*
 * Runs a quick-match request on its own thread and reports progress only by writing
 * titleScreen.status, which TitleScreen reads. After connecting it calls quickMatch. A lost
 * connection moves status 3 to 4, and result 2 sets 16 and cancels. Otherwise it sets 14 and reads
 * commands until code 3 arrives or the link drops; code 20 replaces titleScreen.statusMessages
 * under its lock. On success it sets game mode 1, starts a fade-out and sets status 2.
 */
package com.lorlezo.oldmaid.screens;

import com.lorlezo.oldmaid.net.NetworkClient;

class QuickMatchThread extends Thread {
	final TitleScreen titleScreen;
	
	QuickMatchThread(TitleScreen t) {
		super();
		
		titleScreen = t;
	}

	@Override
	public void run() {
		NetworkClient client = titleScreen.game.getNetworkClient();
		client.connect();
		if (!client.isConnected()) {
			// Changes status only if it is still 3, so a status set elsewhere meanwhile is kept.
			if (titleScreen.status == 3) {
				titleScreen.status = 4;
			}			
			return;
		}
		int mode = client.quickMatch(titleScreen.settings.getPlayerName(), titleScreen.gameState.getDeviceId());
		if (!client.isConnected()) {
			if (titleScreen.status == 3) {
				titleScreen.status = 4;
			}			
			return;
		}

		if (mode == 2) {
			titleScreen.status = 16;
			client.cancel();
			return;
		} else if (!client.isConnected()) {
			if (titleScreen.status == 3) {
				titleScreen.status = 4;
			}
			return;
		}
		
		titleScreen.status = 14;

		boolean quit = false;
		while (!quit && client.isConnected()) {
			String receivedString = client.receiveCommand();
			if (receivedString == null) {
				break;
			}
			// Text from the first '@' on is dropped; for example, "20:a:b@x" gives code 20 and
			// messages "a" and "b".
			receivedString = receivedString.split("@")[0];

			String[] items = receivedString.split(":");
			try {
				int code = Integer.parseInt(items[0]);
				titleScreen.game.getLogger().log("Got back " + receivedString);
				// 3 ends the wait, 20 carries a new list of status messages
				if (code == 3) {
					quit = true;
				} else if (code == 20) {
					synchronized (titleScreen.statusMessages) {
						titleScreen.statusMessages.clear();
						for (int loop=1;loop<items.length;loop++) {
							titleScreen.statusMessages.add(items[loop]);
						}
					}
				}
			} catch (NumberFormatException nfe) {
			}
		}

		// The loop also ends on a null read, which lands here if the connection is gone.
		if (!client.isConnected()) {
			if (titleScreen.status == 14) {
				titleScreen.status = 4;
			}			
			return;
		}
		
		titleScreen.gameState.setGameMode(1);
		titleScreen.gameState.startFadeOut();
		titleScreen.status = 2;
	}
}
