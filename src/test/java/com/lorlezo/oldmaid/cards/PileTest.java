package com.lorlezo.oldmaid.cards;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PileTest {
	private final List<Card> discard = new ArrayList<Card>();

	private Pile hand(int... ids) {
		Pile pile = new Pile(discard);
		for (int id : ids) {
			pile.addCard(new Card(id));
		}
		return pile;
	}

	private static List<Integer> ids(Pile pile) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Card card : pile.getCards()) {
			ids.add(card.id);
		}
		return ids;
	}

	@Test
	public void pairsGoInValueThenSuitOrderAndThreeOfAKindKeepsOne() {
		// three aces (clubs, hearts, spades), two sixes and an eight
		Pile pile = hand(26, 0, 7, 13, 18, 5);
		pile.discardPairs();
		// Each pair removed sends two cards to discard: 6 cards in, 2 kept, 4 discarded.
		assertEquals(List.of(26, 7), ids(pile));
		assertEquals(4, discard.size());
	}

	@Test
	public void aCardIsTakenByItsPositionInTheSourcesValueThenSuitOrder() {
		// the two of diamonds, the two of clubs and the king of clubs: in order 2C, 2D, KC
		Pile source = hand(40, 1, 12);
		Pile taker = hand();
		taker.setSource(source);
		// Index 1 in value-then-suit order is id 40, even though it was added first.
		taker.drawCard(1);
		assertEquals(List.of(40), ids(taker));
		assertEquals(List.of(1, 12), ids(source));
	}

	@Test
	public void aDiscardMessageStopsAtMinusOne() {
		Pile pile = hand(3, 16, 20);
		// Ids after -1 are ignored, so 16 stays in the pile.
		pile.discardIds("5:3:-1:16".split(":"));
		assertEquals(List.of(16, 20), ids(pile));
		assertEquals(3, discard.get(0).id);
	}
}
