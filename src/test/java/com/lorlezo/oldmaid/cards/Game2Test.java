package com.lorlezo.oldmaid.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorlezo.oldmaid.k.RandomUtil;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class Game2Test {
	/** Plays one game as the table screen does: the player takes a random card on each of its turns. */
	private static void play(Game2 game) {
		game.startGame();
		// Bounded at a million frames so a game that never ends fails the assertion below instead
		// of looping.
		for (int frame = 0; frame < 1000000 && game.getStatus() != Game2.STATUS_ROUND_END; frame++) {
			Pile pile = game.getCurrentPile();
			// The human draws only when the pile is idle, one card per turn.
			if (game.getStatus() == Game2.STATUS_HUMAN_TURN && pile.isIdle()) {
				pile.drawCard(RandomUtil.nextInt(pile.getSourceCards().size()));
			}
			game.update();
		}
		assertEquals(Game2.STATUS_ROUND_END, game.getStatus());
	}

	@Test
	public void everyGameStartsWithNoFinishingNumbersSoTheLoserHasNone() {
		Game2 game = new Game2();
		Set<Integer> losersSoFar = new HashSet<Integer>();
		// Twelve rounds on one Game2 with reset between them check that no state carries over.
		for (int round = 0; round < 12; round++) {
			play(game);
			// the last pile holding cards is the loser: it never finished
			assertEquals("round " + round, 0, game.getCurrentPile().getSequence());
			// The loser ends holding exactly one card.
			assertEquals(1, game.getCurrentPile().getCards().size());
			assertTrue(game.getFirstPlayerSequence() >= 0 && game.getFirstPlayerSequence() <= 3);
			losersSoFar.add(game.getCurrentPile().getCards().iterator().next().id);
			game.reset();
		}
		// the card left over is always the queen of clubs
		assertEquals(Set.of(11), losersSoFar);
	}
}
