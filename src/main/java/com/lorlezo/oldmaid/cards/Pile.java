/*
 * Holds one seat's hand as a TreeSet ordered by Card.compareTo, so cards of equal value sit
 * together for pair removal. The layout value 0 to 3 picks the screen edge the cards line up on.
 * Each draw takes a card by sorted position from a source pile that Game sets. tickComputer runs
 * an automatic draw, and tickTransfer waits out a draw started by drawCard. Both use status 0 as
 * idle, 1 for drawn and 2 for pairs discarded, and both return true once when the turn is done.
 * Discarded cards go to a list shared with Game.
 */
package com.lorlezo.oldmaid.cards;

import com.lorlezo.oldmaid.k.RandomUtil;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class Pile {
	private final Set<Card> cards;
	private final Card[] sorted;
	private int sequence;
	private Card current;
	private boolean faceUp;
	private Pile source;
	private String name;
	private final List<Card> discard;
	private int status;
	private int timer;
	private int layout;
	private boolean enabled;
	
	public Pile (List<Card> discard) {
		cards = new TreeSet<Card> ();
		// Scratch space for discardPairs, which assumes the pile never holds more than 14 cards.
		sorted = new Card[14];
		this.discard = discard;
		faceUp = true;
	}
	
	/**
	 * Counts through the cards in sort order and removes the index-th one, then re-lays out the
	 * rest. If the index is past the end, it returns null.
	 */
	private Card removeAt (int index) {
		int i = 0;
		Iterator<Card> iterator = cards.iterator ();
		while (iterator.hasNext ()) {
			Card card = iterator.next ();
			if (i == index) {
				iterator.remove ();
				layoutCards (false);
				return card;
			}
			i++;
		}
		return null;
	}
	
	/**
	 * The drawn card takes this pile's face-up setting. Status 1 makes tickTransfer wait for the
	 * card to land.
	 */
	public void drawCard (int index) {
		current = source.removeAt (index);
		current.matched = false;
		current.setFaceUp (faceUp);
		cards.add (current);
		layoutCards (false);
		status = 1;
	}
	
	public void setSequence (int sequence) {
		this.sequence = sequence;
	}
	
	public void setSource (Pile source) {
		this.source = source;
	}
	
	/**
	 * Only starts a slide to this seat's home spot. layoutCards spreads the cards later.
	 */
	public void addCard (Card card) {
		cards.add (card);
		switch (layout) {
		case 0:
			card.moveTo (366, 354);
			break;
		case 1:
			card.moveTo (33, 192);
			break;
		case 2:
			card.moveTo (366, 30);
			break;
		case 3:
			card.moveTo (698, 192);
			break;
		}
	}
	
	/**
	 * Skips ids[0] and reads card ids until one is -1. Each matching card goes to the shared
	 * discard list and slides face up to (440,192).
	 */
	public void discardIds (String[] ids) {
		//discard
		for (int i = 1; i < ids.length; i++) {
			int id = Integer.parseInt (ids[i]);
			if (id == -1) {
				break;
			}
			Iterator<Card> iterator = cards.iterator ();
			while (iterator.hasNext ()) {
				Card card = iterator.next ();
				if (card.id == id) {
					iterator.remove ();
					discard.add (card);
					card.moveTo (440, 192);
					card.setFaceUp (true);
					
					current = card;
					break;
				}
			}
			layoutCards (false);
		}
	}
	
	public int getSequence () {
		return sequence;
	}
	
	/**
	 * Walks neighbours in sort order. After a match it jumps past both cards, so values 3,3,3,7
	 * discard one pair of 3s and keep the third.
	 */
	public void discardPairs () {
		//construct array
		int i = 0;
		for (Card c : cards) {
			current = c;
			sorted[i] = c;
			i++;
		}
		//discard!
		int size = cards.size () - 1;
		for (i = 0; i < size; i++) {
			if (sorted[i].getValue () == sorted[i + 1].getValue ()) {
				sorted[i].matched = true;
				sorted[i + 1].matched = true;
				i++;
			}
		}
		//remove all matched cards
		Iterator<Card> iterator = cards.iterator ();
		while (iterator.hasNext ()) {
			Card card = iterator.next ();
			if (card.matched) {
				iterator.remove ();
				discard.add (card);
				card.moveTo (440, 192);
				card.setFaceUp (true);
				
				current = card;
			}
		}
		layoutCards (false);
	}
	
	public String getName () {
		return name;
	}
	
	/**
	 * At status 0 the timer counts down, then a random source card is drawn. At status 1 the timer
	 * stays at 30 while the card moves; once it is still, the timer counts down, the card is
	 * hidden and pairs are discarded. At status 2 the same wait ends the turn by returning true.
	 */
	public boolean tickComputer () {
		if (status != 0) {
			if (current.getStatus () == 0) {
				timer--;
				if (timer <= 0) {
					if (status == 1) {
						current.setFaceUp (false);
						discardPairs ();
						status = 2;
					} else {
						current = null;
						status = 0;
						timer = 30;
						return true;
					}
				}
			} else {
				timer = 30;
			}
		} else {
			timer--;
			if (timer <= 0) {
				status = 1;
				int nextCard = RandomUtil.nextInt (source.getCards ().size ());
				current = source.removeAt (nextCard);
				cards.add (current);
				layoutCards (false);
				timer = 30;
			}
		}
		return false;
	}
	
	public void clearCurrent () {
		status = 0;
		current = null;
	}
	
	public Set<Card> getCards () {
		return cards;
	}
	
	public Card getCurrent () {
		return current;
	}
	
	public Set<Card> getSourceCards () {
		return source.cards;
	}
	
	/**
	 * The indices are positions in the source's sort order, not card ids. Only screen positions
	 * swap, and c1's copied coordinates are truncated to int.
	 */
	public void swapCards (int id1, int id2) {
		if (id1 == id2) {
			return;
		}
		int i = 0;
		Card c1 = null;
		Card c2 = null;
		for (Card c : source.cards) {
			if (i == id1) {
				c1 = c;
			}
			if (i == id2) {
				c2 = c;
			}
			i++;
		}
		int tx1 = (int) c1.x;
		int ty1 = (int) c1.y;
		c1.x = c2.x;
		c1.y = c2.y;
		c2.x = tx1;
		c2.y = ty1;
	}
	
	public boolean isEnabled () {
		return enabled;
	}

	public void setEnabled (boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Status 0 holds the timer at 60. Status 1 counts down once the drawn card is still, then
	 * discards pairs. Status 2 returns true as soon as the current card stops.
	 */
	public boolean tickTransfer () {
		switch (status) {
		case 0:
			timer = 60;
			break;
		case 1:
			if (current != null && current.getStatus () == 0) {
				timer--;
				if (timer <= 0) {
					discardPairs ();
					
					status = 2;
				}
			}
			break;
		case 2:
			if (current.getStatus () == 0) {
				status = 0;
				current = null;
				return true;
			}
		}
		return false;
	}
	
	public void setFaceUp (boolean faceUp) {
		this.faceUp = faceUp;
	}
	
	public boolean isIdle () {
		return status == 0;
	}
	
	/**
	 * Spreads the cards over a row 549 pixels wide from x = 125, or a column 342 pixels high from
	 * y = 69. Cards are 69 wide or 96 high. The gap is (span − n × size) / (n − 1). If that is
	 * more than 4, it is cut to 4 and the group is centred. For five cards in a row, 204 / 4 = 51,
	 * so x starts at 219 with gaps of 4. For nine cards the gap is −9, so they overlap. With
	 * fromPrevious set, cards jump straight to their places instead of sliding.
	 */
	public void layoutCards (boolean fromPrevious) {
		if (cards.isEmpty ()) {
			return;
		}
		
		boolean vertical = layout != 2 && layout != 0;
		int x;
		int y;
		int delta = 549 - (cards.size () * 69);
		if (cards.size () > 1) {
			delta /= cards.size () - 1;
		}
		int spacing = 4;
		
		if (vertical) {
			y = 69;
			
			delta = 342 - (cards.size () * 96);
			if (cards.size () > 1) {
				delta /= cards.size () - 1;
			}
			if (delta > spacing) {
				delta = 342 - (spacing * (cards.size () - 1) + (cards.size () * 96));
				y += delta / 2;
				
				delta = spacing;
			}
			for (Card card : cards) {
				if (fromPrevious) {
					card.x = layout == 1 ? 33 : 698;
					card.y = y;
				} else {
					card.moveTo (layout == 1 ? 33 : 698, y);
				}
				y += delta + 96;
			}
		} else {
			x = 125;
			
			if (delta > spacing) {
				delta = 549 - (spacing * (cards.size () - 1) + (cards.size () * 69));
				x += delta / 2;
				
				delta = spacing;
			}
			for (Card card : cards) {
				if (fromPrevious) {
					card.x = x;
					card.y = layout == 2 ? 30 : 354;
				} else {
					card.moveTo (x, layout == 2 ? 30 : 354);
				}
				x += delta + 69;
			}
		}
	}
	
	public boolean isEmpty () {
		return cards.isEmpty ();
	}
	
	public void flipAllCards () {
		for (Card c : cards) {
			c.startFlip ();
		}
	}
	
	public void reset (int layout) {
		this.layout = layout;
		cards.clear ();
		faceUp = true;
		
		status = 0;
		timer = 30;
	}

	public void setName (String name) {
		this.name = name;
	}
}
