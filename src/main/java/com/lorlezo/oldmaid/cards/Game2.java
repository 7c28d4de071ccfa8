/*
 * Runs a four-seat card game as a state machine that update() advances once per frame. startGame
 * shuffles and enters DEALING, which hands out one card every few frames. COLLECTING then discards
 * pairs and starts turns, which alternate between the computer and human states until outSequence
 * reaches 4; after that, END_START counts down to ROUND_END. Each stage waits for every moving
 * card to settle (status 0) before it moves on. reset() goes through RESET back to WAITING.
 */
package com.lorlezo.oldmaid.cards;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.lorlezo.oldmaid.k.RandomUtil;

public class Game2 {
    public static final int GAME_CARD_COUNT = 52;

    private static final int DEAL_DELAY = 3;
    private static final int END_TIME = 180;
    private static final int END_TIME_SHORT = 60;

    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DEALING = 1;
    public static final int STATUS_COLLECTING = 2;
    public static final int STATUS_COMPUTER_TURN = 3;
    public static final int STATUS_HUMAN_TURN = 4;
    public static final int STATUS_END_START = 5;
    public static final int STATUS_ROUND_END = 6;
    public static final int STATUS_RESET = 7;

    private int currentPlayer;
    /**
     * Seat 0 is the only seat startGame leaves disabled; enabled seats take computer turns.
     */
    private final Pile[] players = new Pile[4];
    private final List<Card> allCards;
    private final List<Card> deck;
    private final List<Card> discardPile;
    private int dealCount;
    private int status;
    private int delayTimer;
    private int lastPlayer;
    /**
     * Next finishing position to hand out. It starts at 1, so it equals 4 once three positions are
     * given.
     */
    private int outSequence;

    public Game2() {
        allCards = new ArrayList<>(GAME_CARD_COUNT);
        deck = new ArrayList<>(GAME_CARD_COUNT);
        discardPile = new ArrayList<>(GAME_CARD_COUNT);
        for (int loop = 0; loop < 4; loop++) {
            players[loop] = new Pile(discardPile);
        }
        for (int loop = 0; loop < GAME_CARD_COUNT; loop++) {
            // Three of the 52 ids are skipped, so 49 cards are created and dealt.
            if (loop == 24 || loop == 37 || loop == 50) {
                continue;
            }
            Card card = new Card(loop);
            allCards.add(card);
            deck.add(card);
            card.setFaceUp(false);
            card.x = 291;
            card.y = 192;
        }
    }

    private void dealCards() {
        // Deals a card when delayTimer runs out, then waits DEAL_DELAY calls. The first card goes
        // at once because startGame zeroes the timer. 49 cards over four seats give the starting
        // seat 13 and the others 12.
        if (dealCount < GAME_CARD_COUNT - 3) {
            delayTimer--;
            if (delayTimer <= 0) {
                Card card = deck.remove(deck.size() - 1);
                // Only the disabled seat's cards are turned face up.
                if (!players[currentPlayer].isEnabled()) {
                    card.setFaceUp(true);
                }
                players[currentPlayer].addCard(card);
                dealCount++;
                if (dealCount < GAME_CARD_COUNT - 3) {
                    currentPlayer++;
                    if (currentPlayer >= 4) {
                        currentPlayer = 0;
                    }
                    delayTimer = DEAL_DELAY;
                }
            }
        } else {
            boolean allIdle = true;
            for (Card card : allCards) {
                if (card.getStatus() != 0) {
                    allIdle = false;
                    break;
                }
            }
            if (allIdle) {
                for (int loop = 0; loop < 4; loop++) {
                    players[loop].discardPairs();
                    players[loop].layoutCards(false);
                    status = Game2.STATUS_COLLECTING;
                }
            }
        }
    }

    /**
     * Moves to the next seat that still has cards, wrapping from 3 to 0. The loop ends only if at
     * least one pile has cards.
     */
    private void advanceTurn() {
        lastPlayer = currentPlayer;
        currentPlayer++;
        if (currentPlayer >= 4) {
            currentPlayer = 0;
        }
        while (players[currentPlayer].isEmpty()) {
            currentPlayer++;
            if (currentPlayer >= 4) {
                currentPlayer = 0;
            }
        }
    }

    /**
     * Searches backward from the current seat, wrapping from 0 to 3, for the nearest seat with
     * cards, and sets that pile as the current pile's source.
     */
    private void takeFromPrevious() {
        lastPlayer = currentPlayer - 1;
        if (lastPlayer < 0) {
            lastPlayer = 3;
        }
        while (players[lastPlayer].isEmpty()) {
            lastPlayer--;
            if (lastPlayer < 0) {
                lastPlayer = 3;
            }
        }
        players[currentPlayer].setSource(players[lastPlayer]);
    }

    private void collectRound() {
        boolean allIdle = true;
        for (Card card : allCards) {
            if (card.getStatus() != 0) {
                allIdle = false;
                break;
            }
        }
        if (allIdle) {
            for (Pile pile : players) {
                // Seats that are already empty before the first turn get finishing positions here.
                if (pile.isEmpty()) {
                    pile.setSequence(outSequence++);
                }
                pile.clearCurrent();
            }
            if (players[currentPlayer].isEmpty()) {
                advanceTurn();
            }
            takeFromPrevious();
            status = players[currentPlayer].isEnabled() ? STATUS_COMPUTER_TURN : STATUS_HUMAN_TURN;
        }
    }

    private void countdownToEnd() {
        boolean handIdle = true;
        for (Card card : players[currentPlayer].getCards()) {
            if (card.getStatus() != 0) {
                handIdle = false;
                // Any moving card in the hand restarts the wait. The 180 calls for seat 0, or 60
                // for the others, therefore count only from when the hand settles.
                delayTimer = (currentPlayer == 0 ? END_TIME : END_TIME_SHORT);
                break;
            }
        }
        if (handIdle) {
            delayTimer--;
            if (delayTimer <= 0) {
                status = Game2.STATUS_ROUND_END;
            }
        }
    }

    private void resetCards() {
        boolean allIdle = true;
        for (Card card : allCards) {
            if (card.getStatus() != 0) {
                allIdle = false;
                break;
            }
            // Cards are turned face down only up to the first one still moving. Because this runs
            // every update until all cards are idle, every card is turned by the final pass.
            card.setFaceUp(false);
        }
        if (allIdle) {
            status = Game2.STATUS_WAITING;
        }
    }

    /**
     * Runs after a turn completes. The seat taken from is ranked before the current seat, so if
     * both empty on one turn, the giver finishes first.
     */
    private void resolveTurn() {
        if (players[lastPlayer].isEmpty()) {
            System.out.println("Player to take from out of cards: " + outSequence);
            players[lastPlayer].setSequence(outSequence++);
        }
        if (players[currentPlayer].isEmpty()) {
            System.out.println("Current player out of cards: " + outSequence);
            players[currentPlayer].setSequence(outSequence++);
        }
        advanceTurn();
        // outSequence starts at 1, so 4 means three finishing positions are given. The seat
        // reached then has its cards turned over, and the end countdown begins.
        if (outSequence == 4) {
            players[currentPlayer].flipAllCards();
            status = Game2.STATUS_END_START;
        } else {
            takeFromPrevious();
            status = players[currentPlayer].isEnabled() ? STATUS_COMPUTER_TURN : STATUS_HUMAN_TURN;
        }
    }

    public Set<Card> getHand(int pile) {
        return players[pile].getCards();
    }

    public void update() {
        // Cards animate every frame whatever the status. WAITING and ROUND_END have no case, so
        // nothing advances until startGame or reset.
        for (Card card : allCards) {
            card.update();
        }

        switch (status) {
            case STATUS_DEALING:
                dealCards();
                break;
            case STATUS_COMPUTER_TURN:
                if (players[currentPlayer].tickComputer()) {
                    resolveTurn();
                }
                break;
            case STATUS_HUMAN_TURN:
                if (players[currentPlayer].tickTransfer()) {
                    resolveTurn();
                }
                break;
            case STATUS_END_START:
                countdownToEnd();
                break;
            case STATUS_COLLECTING:
                collectRound();
                break;
            case STATUS_RESET:
                resetCards();
                break;
        }
    }

    public Pile getCurrentPile() {
        return players[currentPlayer];
    }

    public List<Card> getDiscardPile() {
        return discardPile;
    }

    /**
     * 0 means seat 0 has not finished; otherwise, this is its finishing position, counted from 1.
     */
    public int getFirstPlayerSequence() {
        return players[0].getSequence();
    }

    public List<Card> getDeck() {
        return deck;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Cards jump back to the deck position at once. RESET then waits for them to settle and turns
     * them face down.
     */
    public void reset() {
        for (Card card : allCards) {
            card.reset();
            card.x = 291;
            card.y = 192;
        }
        status = Game2.STATUS_RESET;
    }

    public void startGame() {
        // Each pile gets its seat index as its layout, and no finishing position yet.
        int sequence = 0;
        for (int loop = 0; loop < 4; loop++) {
            players[loop].setEnabled(loop != 0);
            players[loop].reset(sequence++);
            players[loop].setSequence(0);
        }
        discardPile.clear();
        deck.clear();
        // Rebuilds the deck from every card in a fixed order before shuffling, which takes back
        // cards left in hands and in the discard pile.
        for (Card card : allCards) {
            card.reset();
            card.x = 291;
            card.y = 192;
            deck.add(card);
        }
        outSequence = 1;
        RandomUtil.shuffle(deck);
        status = Game2.STATUS_WAITING;
        // The WAITING status set above is overwritten by DEALING below, so dealing starts on the
        // next update.
        currentPlayer = RandomUtil.nextInt(4);
        dealCount = 0;
        delayTimer = 0;
        status = Game2.STATUS_DEALING;
    }
}
