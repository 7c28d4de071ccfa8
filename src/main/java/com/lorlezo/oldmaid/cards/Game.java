/*
 * Runs one four-seat round, driven one frame at a time. startRound loads the deck, names and lays
 * out the piles, picks the first player and enters status 1. Each update then moves every card and
 * runs the current phase: 1 deals, 2 waits for the deal to settle, and 5 counts down to the end
 * state 6. Between turns, outside code calls handleTurnResult, which passes the turn to the next
 * non-empty pile. It also points that pile at the nearest non-empty pile before it, which is where
 * it draws from. A running sequence counter records the order in which piles run out of cards.
 */
package com.lorlezo.oldmaid.cards;

import com.lorlezo.oldmaid.k.LogBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Game {
	private final Pile[] piles;
	private final List<Card> allCards;
	private final List<Card> deck;
	private final List<Card> discard;
	private final LogBuffer logger;
	
	private int currentPlayer;
	private int cardsDealt, delay, sequence;
	private boolean roundOver;
	private int moves;
	private int status;
	private int previousPlayer;
	
	public Game (LogBuffer logger) {
		this.logger = logger;
		
		piles = new Pile[4];
		allCards = new ArrayList<Card> (52);
		deck = new ArrayList<Card> (52);
		discard = new ArrayList<Card> (52);
		for (int i = 0; i < 4; i++) {
			piles[i] = new Pile (discard);
		}
		status = 0;
	}
	
	/**
	 * Deals one card every 3 updates round-robin, turning face up only the human's cards at index
	 * 0. After 49 cards it waits until no card is animating. Then each pile drops its pairs and
	 * re-lays out, and the game moves to status 2.
	 */
	private void dealCard () {
		if (cardsDealt >= 49) {
			boolean allIdle = true;
			for (Card card : allCards) {
				if (card.getStatus () != 0) {
					allIdle = false;
					break;
				}
			}
			if (allIdle) {
				for (int i = 0; i < 4; i++) {
					piles[i].discardPairs ();
					piles[i].layoutCards (false);
					status = 2;
				}
			}
		} else {
			delay--;
			if (delay <= 0) {
				Card card = deck.remove (deck.size () - 1);
				if (currentPlayer == 0) {
					card.setFaceUp (true);
				}
				piles[currentPlayer].addCard (card);
				cardsDealt++;
				
				// The 49th card does not advance the turn, so whoever received it stays current
				// when the deal completes.
				if (cardsDealt < 49) {
					currentPlayer++;
					if (currentPlayer >= 4) {
						currentPlayer = 0;
					}
					delay = 3;
				}
			}
		}
	}
	
	/**
	 * Records the outgoing player, then advances through seats 0 to 3, skipping piles with no
	 * cards.
	 */
	private void nextPlayer () {
		previousPlayer = currentPlayer;
		currentPlayer++;
		if (currentPlayer >= 4) {
			currentPlayer = 0;
		}
		while (piles[currentPlayer].getCards ().isEmpty ()) {
			currentPlayer++;
			if (currentPlayer >= 4) {
				currentPlayer = 0;
			}
		}
	}
	
	/**
	 * Walks backward from the current seat, skipping empty piles. From seat 0 it starts at 3. The
	 * pile it reaches becomes the source the current player draws from.
	 */
	private void transferFromPrevious () {
		previousPlayer = currentPlayer - 1;
		if (previousPlayer < 0) {
			previousPlayer = 3;
		}
		while (piles[previousPlayer].getCards ().isEmpty ()) {
			previousPlayer--;
			if (previousPlayer < 0) {
				previousPlayer = 3;
			}
		}
		piles[currentPlayer].setSource (piles[previousPlayer]);
	}
	
	/**
	 * Once every card is idle, piles emptied by the deal get sequence numbers. The game then
	 * enters status 4 if the human is current, or 3 otherwise.
	 */
	private void completeDeal () {
		boolean allIdle = true;
		for (Card card : allCards) {
			if (card.getStatus () != 0) {
				allIdle = false;
				break;
			}
		}
		if (allIdle) {
			for (Pile player : piles) {
				if (player.isEmpty ()) {
					player.setSequence (sequence++);
				}
				player.clearCurrent ();
			}
			moves = 0;
			status = currentPlayer == 0 ? 4 : 3;
			transferFromPrevious ();
			roundOver = true;
		}
	}
	
	/**
	 * While any card in the current pile is animating, the delay is reset to 180 updates for the
	 * human or 60 for others. Once all are still, the delay counts down to status 6.
	 */
	private void endGameCountdown () {
		boolean pileEmpty = true;
		for (Card card : piles[currentPlayer].getCards ()) {
			if (card.getStatus () != 0) {
				pileEmpty = false;
				delay = currentPlayer == 0 ? 180 : 60;
				break;
			}
		}
		
		if (pileEmpty) {
			delay--;
			if (delay <= 0) {
				logger.log ("Ended after " + moves);
				status = 6;
			}
		}
	}
	
	/**
	 * Results 8, 12 and 13 set status 5, 3 and 4. Other codes leave status unchanged but still
	 * count as a move and pass the turn.
	 */
	public void handleTurnResult (int resultCode) {
		moves++;
		switch (resultCode) {
		case 8:
			status = 5;
			break;
		case 12:
			status = 3;
			break;
		case 13:
			status = 4;
			break;
		}
		// Piles that just emptied take the next sequence numbers, the previous player's before the
		// current one's.
		if (piles[previousPlayer].isEmpty ()) {
			piles[previousPlayer].setSequence (sequence++);	
		}
		if (piles[currentPlayer].isEmpty ()) {
			piles[currentPlayer].setSequence (sequence++);	
		}
		piles[currentPlayer].clearCurrent ();
		nextPlayer ();
		// In status 5 no draw source is set, and the new current pile's cards are flipped instead.
		if (status != 5) {
			transferFromPrevious ();
		} else {
			piles[currentPlayer].flipAllCards ();
		}
	}
	
	public Set<Card> getPileCards (int index) {
		return piles[index].getCards ();
	}
	
	public String getPileName (int index) {
		return piles[index].getName ();
	}
	
	/**
	 * Only sliding cards count here; flipping ones do not.
	 */
	public boolean isAnyCardMoving () {
		for (Card c : allCards) {
			if (c.getStatus () == 1) {
				return true;
			}
		}
		return false;
	}
	
	public void update () {
		for (Card c : allCards) {
			c.update ();
		}
		
		switch (status) {
		case 1:
			dealCard ();
			break;
		case 2:
			completeDeal ();
			break;
		case 5:
			endGameCountdown ();
			break;
		}
	}
	
	public void startRound (int startingIndex, String[] names, List<Card> deck) {
		int layout = 0;
		// Layout always equals the seat index, since it wraps at 4 after four steps.
		for (int i = 0; i < 4; i++) {
			piles[i].reset (layout);
			piles[i].setFaceUp (i == 0);
			if (layout == 1 || layout == 3) {
				// side piles show their name one character per line
				StringBuilder buffer = new StringBuilder ();
				for (int b = 0; b < names[i].length (); b++) {
					if (buffer.length () != 0) {
						buffer.append ("\n");
					}
					buffer.append (names[i].charAt (b));
				}
				piles[i].setName (buffer.toString ());
			} else {
				piles[i].setName (names[i]);
			}
			
			layout++;
			if (layout == 4) {
				layout = 0;
			}
		}
		allCards.clear ();
		discard.clear ();
		this.deck.clear ();
		
		for (Card card : deck) {
			allCards.add (card);
			this.deck.add (card);
			card.setFaceUp (false);
			
			// Every card starts at this point, so dealing animates each one out to its pile.
			card.x = 291;
			card.y = 192;
		}
		if (startingIndex == 0) {
			logger.log ("Local player will go first.");
		}
		logger.log ("Local player will go " + startingIndex);
		// Maps starting index 0, 1, 2 and anything else to seats 0, 3, 2 and 1.
		switch (startingIndex) {
		case 0:
			currentPlayer = 0;
			break;
		case 1:
			currentPlayer = 3;
			break;
		case 2:
			currentPlayer = 2;
			break;
		default:
			currentPlayer = 1;
			break;
		}
		logger.log ("Setting current player to " + currentPlayer);
		cardsDealt = 0;
		delay = 0;
		status = 1;
	}
	
	public void triggerEnd () {
		status = 3;
	}
	
	public Pile getCurrentPile () {
		return piles[currentPlayer];
	}
	
	public List<Card> getDiscardPile () {
		return discard;
	}
	
	public int getFirstPlayerSequence () {
		return piles[0].getSequence ();
	}
	
	public List<Card> getDeck () {
		return deck;
	}
	
	public boolean isHumanTurn () {
		return currentPlayer == 0;
	}
	
	public int getStatus () {
		return status;
	}

	public boolean isRoundOver () {
		return roundOver;
	}

	/**
	 * The new piles share the same discard list, and sequence numbering restarts at 1.
	 */
	public void reset () {
		allCards.clear ();
		deck.clear ();
		discard.clear ();
		for (int i = 0; i < 4; i++) {
			piles[i] = new Pile (discard);
		}
		sequence = 1;
		roundOver = false;
		status = 0;
	}
}
