/*
 * Runs the card table screen in two modes chosen by gameState's mode: 0 plays a local game against
 * three seats labelled CPU on localTable, and otherwise a networked game runs on remoteTable.
 * update() first steps the shared fade and does nothing else until it finishes. It then handles
 * the quit dialog and dispatches to updateLocalState or updateRemoteState, which move the shared
 * status field through waiting, dealing, play, a results overlay and exit (7). In network mode a
 * ReceiveThread is given this screen after the fade-in, and text messages and the dealt deck are
 * read from incomingMessages and pendingDeck, each under its own lock. draw() renders the same
 * state each frame, and leaving fades out, cancels the network client and hands control back
 * through gameState.
 */
package com.lorlezo.oldmaid.screens;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import com.lorlezo.oldmaid.AppContext;
import com.lorlezo.oldmaid.cards.Bouncer;
import com.lorlezo.oldmaid.cards.Card;
import com.lorlezo.oldmaid.cards.Game;
import com.lorlezo.oldmaid.cards.Game2;
import com.lorlezo.oldmaid.cards.Pile;
import com.lorlezo.oldmaid.collision.Collision;
import com.lorlezo.oldmaid.collision.HitTest;
import com.lorlezo.oldmaid.input.InputEvent;
import com.lorlezo.oldmaid.render.Fade;
import com.lorlezo.oldmaid.render.SpriteBatch;
import com.lorlezo.oldmaid.render.SpriteDrawer;
import com.lorlezo.oldmaid.render.SpriteQuad;
import com.lorlezo.oldmaid.j.ButtonSprite;
import com.lorlezo.oldmaid.j.TouchPoint;
import com.lorlezo.oldmaid.k.RandomUtil;

public class TableScreen extends BaseScreen {
	/**
	 * Frames left in local status 1 before the deal starts; set to 60 by reset() and by the
	 * status-5 path, and decremented once per update.
	 */
	private int waitFrames;
	/**
	 * While true, the dialog is drawn over the table and the yes/no buttons are tested, but the
	 * table's own update still runs underneath it.
	 */
	private boolean quitDialogOpen;
	/**
	 * Passed with playerNames and pendingDeck to remoteTable.startRound; like the other
	 * non-private fields it is reachable from classes in this package.
	 */
	int dealerIndex;
	/**
	 * Wall-clock time in milliseconds when the current remote turn runs out; set to now plus 30000
	 * when turn result 13 arrives.
	 */
	long deadlineMillis;
	String countdownText;
	/**
	 * Whole seconds to the deadline, truncated toward zero by integer division and negative once
	 * it has passed; draw shows it instead of the turn banner when it is 10 or less during remote
	 * status 4.
	 */
	private long secondsLeft;
	/**
	 * Screen stage: 0 fading in, 1 ready (local) or synching (remote), 2 dealing, 3 playing, 4
	 * results overlay, 5 local table returning to waiting, 6 connection-lost overlay, 7 fading out
	 * to leave.
	 */
	int status;
	/**
	 * Last value written to countdownText, so the string is rebuilt only when the whole-second
	 * count changes, not every frame.
	 */
	private long lastSecondsLeft;
	/**
	 * One of the five backImages, picked in reset(); every face-down card uses the same back for
	 * the whole game.
	 */
	private int backIndex;
	
	/**
	 * Indexed by card.id, so a Card's id must lie in 0..51.
	 */
	private final SpriteQuad[] cardImages;
	private final SpriteQuad[] backImages;
	/**
	 * Order is 0 left, 1 right, 2 up, the same order used for arrowBouncers.
	 */
	private final SpriteQuad[] arrowImages;
	
	private final SpriteQuad readyImage;
	private final SpriteQuad synchingImage;
	private final SpriteQuad firstPlaceImage;
	private final SpriteQuad secondPlaceImage;
	private final SpriteQuad thirdPlaceImage;
	private final SpriteQuad placeImage;
	private final SpriteQuad loseImage;
	private final SpriteQuad quitImage;
	private final SpriteQuad waitImage;
	private final SpriteQuad yourTurnImage;
	private final SpriteQuad connectionLostImage;
	
	/**
	 * Button coordinates are in the same fixed layout space as the 800 by 480 overlays; draw
	 * scales that space to the screen.
	 */
	private final ButtonSprite okButton;
	private final ButtonSprite yesButton;
	private final ButtonSprite noButton;
	private final ButtonSprite exitButton;
	
	/**
	 * Only one table is used per game: every update and draw path picks localTable when the mode
	 * is 0 and remoteTable otherwise.
	 */
	private final Game2 localTable;
	private final Game remoteTable;
	/**
	 * Raw network messages of the form "type:arg:...", consumed one per frame in updateRemoteState
	 * while holding this list's monitor, so any writer must lock the same list.
	 */
	final List<String> incomingMessages;
	/**
	 * Once non-empty while the remote table reports status 0, its cards are handed to startRound;
	 * it is read while holding its own monitor.
	 */
	final List<Card> pendingDeck;
	final String[] playerNames;
	
	/**
	 * arrowBouncers index order is 0 = left, 1 = right and 2 = top, matching arrowImages.
	 */
	private final Bouncer[] arrowBouncers;
	
	public TableScreen(com.lorlezo.oldmaid.core.AppContext ctx, SpriteBatch spriteBatch, float scaleX, float scaleY) {
		super(ctx, spriteBatch, scaleX, scaleY, true);
		backgroundTexture = atlas.getRegion("gfx/game/table.png", true);
		
		cardImages = new SpriteQuad[52];
		// File numbers start at 1, so id 0 loads 1.png and id 51 loads 52.png.
		for (int i = 0; i < cardImages.length; i++) {
			cardImages[i] = atlas.getRegion("gfx/game/" + (i + 1) + ".png", true);
		}
		backImages = new SpriteQuad[5];
		for (int i = 0; i < backImages.length; i++) {
			backImages[i] = atlas.getRegion("gfx/game/back_" + i + ".png", true);
		}
		
		arrowImages = new SpriteQuad[3];
		arrowImages[0] = atlas.getRegion("gfx/game/select_arrow_left.png", true);
		arrowImages[1] = atlas.getRegion("gfx/game/select_arrow_right.png", true);
		arrowImages[2] = atlas.getRegion("gfx/game/select_arrow_up.png", true);
		
		readyImage = atlas.getRegion("gfx/game/ready.png", true);
		synchingImage = atlas.getRegion("gfx/game/synching.png", true);
		firstPlaceImage = atlas.getRegion("gfx/game/1st.png", true);
		secondPlaceImage = atlas.getRegion("gfx/game/2nd.png", true);
		thirdPlaceImage = atlas.getRegion("gfx/game/3rd.png", true);
		placeImage = atlas.getRegion("gfx/game/place.png", true);
		loseImage = atlas.getRegion("gfx/game/you_lose.png", true);
		quitImage = atlas.getRegion("gfx/game/quit.png", true);
		waitImage = atlas.getRegion("gfx/game/wait.png", true);
		yourTurnImage = atlas.getRegion("gfx/game/your_turn.png", true);
		connectionLostImage = atlas.getRegion("gfx/game/connection_lost.png", true);
		
		okButton = new ButtonSprite("gfx/game/ok_button.png", ctx.getAtlas());
		okButton.x = 295;
		okButton.y = 247;
		
		yesButton = new ButtonSprite("gfx/game/yes_button.png", ctx.getAtlas());
		yesButton.x = 295;
		yesButton.y = 206;
		
		noButton = new ButtonSprite("gfx/game/no_button.png", ctx.getAtlas());
		noButton.x = 295;
		noButton.y = 296;
		
		exitButton = new ButtonSprite("gfx/game/exit_button.png", ctx.getAtlas());
		exitButton.x = 748;
		exitButton.y = 4;
		
		localTable = new Game2();
		remoteTable = new Game(ctx.getLogger());
		incomingMessages = new ArrayList<String>();
		pendingDeck = new ArrayList<Card>();
		playerNames = new String[4];
		
		arrowBouncers = new Bouncer[3];
		arrowBouncers[0] = new Bouncer(0, 106, 218, 106);
		arrowBouncers[1] = new Bouncer(1, 648, 218, 648);
		arrowBouncers[2] = new Bouncer(2, 378, 130, 130);
	}
	
	/**
	 * Advances the fade one step per frame and acts only on the frame it finishes: status 0
	 * becomes 1 (and network mode starts the receive thread), status 7 tears the table down; any
	 * other status is left alone.
	 */
	private void stepFade() {
            Fade fadeEffect = gameState.getFade();
            fadeEffect.step();
            if (fadeEffect.isFinished()) {
                if (status == 0) {
                    status = 1;
                    if (gameState.getMode() == 1) {
                            // Status is already 1 when this runs, so a fade-in starts at most one
                            // thread; each reset() followed by a fade-in starts a new one.
                            startSyncThread();
                    }
                } else if (status == 7) {
                    // The network client is cancelled before gameState switches status, so the
                    // link is closed before control leaves this screen.
                    game.getNetworkClient().cancel();
                    gameState.setStatus(1);
                    // The notification is sent at most once, guarded by the interstitial-shown
                    // flag.
                    if (!gameState.isInterstitialShown()) {
                        gameState.setInterstitialShown(true);
                        AppContext.handler.sendEmptyMessage(2);
                    }
                }
            }
	}
	
	/**
	 * Example: with the deadline 29,400 ms ahead, 29400 / 1000 gives 29; at 400 ms past it, -400 /
	 * 1000 truncates to 0, and at 1,200 ms past it gives -1.
	 */
	private void updateCountdown() {
            secondsLeft = (deadlineMillis - System.currentTimeMillis()) / 1000;
            if (lastSecondsLeft != secondsLeft) {
                lastSecondsLeft = secondsLeft;
                // A negative count is shown as "0", so the display never goes below zero even
                // though secondsLeft does.
                countdownText = (secondsLeft < 0) ? "0" : String.valueOf(secondsLeft);
            }
	}
	
	/**
	 * Sends the goodbye message; called when a remote round ends, either through message type 15
	 * with no argument or when tickTransfer reports true.
	 */
	private void resetConnection() {
            game.getNetworkClient().sendGoodbye();
	}
	
	/**
	 * Each call creates and starts a fresh thread that is given this screen.
	 */
	private void startSyncThread() {
            ReceiveThread receiveThread = new ReceiveThread(this);
            receiveThread.start();
	}

	@Override
	public void update() {
            InputEvent event = game.getInputQueue().getEvents();
            TouchPoint touchPoint = new TouchPoint(event.x, event.y, event.hidden);
		
            // While either fade runs, input and game logic are skipped, so nothing reacts until a
            // fade-in or fade-out completes.
            if (!gameState.getFade().isFinished()) {
                stepFade();
                return;
            }
		
            if (quitDialogOpen) {
                // Yes and No are only tested while the dialog is open, even though the same touch
                // then goes on to the table logic below.
                if (HitTest.hits(yesButton, touchPoint)) {
                    // Confirming quit reuses status 7, so stepFade performs the exit after
                    // the fade-out.
                    status = 7;
                    gameState.startFadeOut();
                    return;
                } else if (HitTest.hits(noButton, touchPoint)) {
                    quitDialogOpen = false;
                }
            }
		
            if (gameState.isBackPressed() || HitTest.hits(exitButton, touchPoint)) {
                if (status == 3) {
                    // XOR toggles the dialog, so a second back press or exit tap closes it;
                    // outside status 3 the request is ignored.
                    quitDialogOpen ^= true;
                }
            }

            // Runs even while the quit dialog is open, so the game keeps advancing under it.
            if (gameState.getMode() == 0) {
                updateLocalState(touchPoint);
            } else {
                updateRemoteState(touchPoint);
            }
	}

	@Override
	public void reset() {
            // Starting the fade-in sends update() through stepFade until it ends, which then moves
            // status 0 to 1.
            gameState.startFadeIn();
            // Both queues are emptied so nothing left from a previous network game reaches the new
            // one.
            pendingDeck.clear();
            incomingMessages.clear();
            status = 0;
            // 60 frames of waiting before the local game starts.
            waitFrames = 60;
            remoteTable.reset();
            localTable.reset();
            quitDialogOpen = false;
            // nextInt(5) matches the five loaded back images, giving an index 0..4.
            backIndex = RandomUtil.nextInt(5);
	}
	
	/**
	 * Picks a card from the pile's source hand: a touch on any card of that hand selects a random
	 * position, which is swapped with the touched one and then drawn. An empty hand or a miss does
	 * nothing.
	 */
	private void handleCardClick(TouchPoint touchPoint) {
            Pile currentPile;
            if (gameState.getMode() == 1) {
                currentPile = remoteTable.getCurrentPile();
            } else {
                currentPile = localTable.getCurrentPile();
            }
            // Input is ignored unless the pile reports idle.
            if (!currentPile.isIdle()) {
                return;
            }
            Set<Card> cardSet = currentPile.getSourceCards();
            int selected = -1;
            // i counts cards passed before the hit, so on a hit it holds the touched card's
            // position in the set's iteration order.
            int i = 0;
            // Touching any card of the hand takes a random one
            for (Card card : cardSet) {
                // A 5 by 5 box at the touch point is tested against each 69 by 96 card rectangle;
                // the first overlap wins.
                if (Collision.overlaps(touchPoint.x, touchPoint.y, 5, 5, (int) card.x, (int) card.y, 69, 96)) {
                    // The set holds at least the touched card here, so nextInt gets a size of 1 or
                    // more.
                    selected = RandomUtil.nextInt(cardSet.size());
                    break;
                }
                i++;
            }
            if (selected == -1) {
                return;
            }
            // Example: touched position 3 and random pick 1 give swapCards(1, 3) then drawCard(1);
            // when both match, swapCards(2, 2) is called with equal indices.
            currentPile.swapCards(Math.min(i, selected), Math.max(i, selected));
            currentPile.drawCard(selected);
            if (gameState.getMode() == 1) {
                // Only network mode reports the chosen index over the network.
                game.getNetworkClient().sendCardIndex(selected);
            }
	}
	
	/**
	 * Handles the remote game: statuses 6 and 4 only wait for OK and then fade out, and any other
	 * status applies queued messages and advances remoteTable.
	 */
	private void updateRemoteState(TouchPoint touchPoint) {
            if (status == 6) {
                if (HitTest.hits(okButton, touchPoint)) {
                    status = 7;
                    gameState.startFadeOut();
                    return;
                }
            } else if (status == 4) {
                if (HitTest.hits(okButton, touchPoint)) {
                    // The recorded result is true when the remote table reports it is not the
                    // human's turn at this point.
                    settings.recordResult(!remoteTable.isHumanTurn());
                    status = 7;
                    gameState.startFadeOut();
                    return;
                }
            } else {
                // Messages are applied only while the table says the round is over and no card is
                // moving; at most one is taken per frame and the rest wait in order.
                if (remoteTable.isRoundOver() && !remoteTable.isAnyCardMoving()) {
                    synchronized (incomingMessages) {
                        if (!incomingMessages.isEmpty()) {
                            String message = incomingMessages.remove(0);
                            game.getLogger().log("Received message: " + message);
                            // Example: "7:13" gives type 7 with result 13, and "4:2" draws
                            // position 2. A non-numeric field makes Integer.valueOf throw
                            // NumberFormatException, which is not caught here, and any type other
                            // than 4, 5, 7 or 15 is removed and ignored.
                            String[] messageParts = message.split(":");
                            Pile activePile = remoteTable.getCurrentPile();
                            int messageType = Integer.valueOf(messageParts[0]);
                            if (messageType != 4) {
                                if (messageType != 5) {
                                    if (messageType != 7) {
                                        if (messageType == 15) {
                                            // "15:3" draws position 3 like type 4; "15" on its own
                                            // clears the current card, ends the round and sends
                                            // the goodbye.
                                            if (messageParts.length == 2) {
                                                activePile.drawCard(Integer.valueOf(messageParts[1]));
                                            } else {
                                                activePile.clearCurrent();
                                                remoteTable.triggerEnd();
                                                resetConnection();
                                            }
                                        }
                                    } else {
                                        int resultCode = Integer.valueOf(messageParts[1]);
                                        remoteTable.handleTurnResult(resultCode);
                                        if (resultCode == 13) {
                                            // Result 13 starts a 30-second turn deadline and
                                            // blanks the countdown text until the next
                                            // updateCountdown call.
                                            deadlineMillis = System.currentTimeMillis() + 30000L;
                                            countdownText = "";
                                        }
                                    }
                                } else {
                                    // Type 5 passes the whole split array, type field at index 0
                                    // included.
                                    activePile.discardIds(messageParts);
                                }
                            } else {
                                activePile.drawCard(Integer.valueOf(messageParts[1]));
                            }
                        }
                    }
                }
                // The table is updated every frame, whether or not a message was applied.
                remoteTable.update();
                switch (remoteTable.getStatus()) {
                case 0:
                    synchronized (pendingDeck) {
                        // pendingDeck is not emptied here; reset() is what clears it.
                        if (!pendingDeck.isEmpty()) {
                            remoteTable.startRound(dealerIndex, playerNames, pendingDeck);
                            status = 3;
                        }
                    }
                    break;
                // Remote status 4 is the one drawn as "your turn": the countdown runs, touches may
                // pick a card and the arrows bounce.
                case 4:
                    updateCountdown();
                    handleCardClick(touchPoint);
                    for (Bouncer bouncer : arrowBouncers) {
                        bouncer.move();
                    }
                    // When tickTransfer returns true the round is ended and the goodbye sent, the
                    // same as a bare type-15 message.
                    if (remoteTable.getCurrentPile().tickTransfer()) {
                        remoteTable.triggerEnd();
                        resetConnection();
                    }
                    break;
                // Remote status 6 opens the results overlay (screen status 4).
                case 6:
                    status = 4;
                    break;
                }
            }
	}
	
	/**
	 * Local game stages: 1 counts down 60 frames, 2 deals until a turn is reported, 3 plays, 4
	 * waits for OK on the results, and 5 waits for the table to return to waiting before starting
	 * the count again.
	 */
	private void updateLocalState(TouchPoint touchPoint) {
            switch (status) {
            case 1:
                waitFrames--;
                if (waitFrames <= 0) {
                    localTable.startGame();
                    status = 2;
                }
                break;
            case 2:
                localTable.update();
                // The screen leaves the dealing stage once the local table reports a turn.
                if (localTable.getStatus() != Game2.STATUS_COMPUTER_TURN
                        && localTable.getStatus() != Game2.STATUS_HUMAN_TURN) break;
                status = 3;
                break;
            case 3:
                if (localTable.getStatus() == Game2.STATUS_HUMAN_TURN) {
                    // A card is picked only on events whose pressed flag is false.
                    if (!touchPoint.pressed) {
                        handleCardClick(touchPoint);
                    }
                    for (Bouncer bouncer : arrowBouncers) {
                        bouncer.move();
                    }
                }
                localTable.update();
                // The local table's round end shows the results overlay (screen status 4).
                if (localTable.getStatus() == Game2.STATUS_ROUND_END) {
                    status = 4;
                }
                break;
            case 4:
                if (HitTest.hits(okButton, touchPoint)) {
                    // Only first place (sequence 1) is recorded as a win.
                    settings.recordResult(localTable.getFirstPlayerSequence() == 1);
                    status = 7;
                    gameState.startFadeOut();
                    return;
                }
                break;
            case 5:
                localTable.update();
                if (localTable.getStatus() == Game2.STATUS_WAITING) {
                    // Returning to status 1 restarts the same 60-frame wait used after the
                    // fade-in.
                    waitFrames = 60;
                    status = 1;
                }
                break;
            }
	}
	
	@Override
	public void draw(GL10 gl) {
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            gl.glLoadIdentity();
            // Layout coordinates are fixed and scaled by scaleX/scaleY to the surface; the z scale
            // is 0.
            gl.glScalef(scaleX, scaleY, 0.0F);
		
            spriteBatch.begin();
            spriteBatch.setOffset(0, 0);
            spriteBatch.draw(backgroundTexture, 0, 0);
		
            if (gameState.getMode() == 0) {
                // Status 7 is included so the banner stays visible during the exit fade.
                if (status == 3 || status == 7) {
                    if (localTable.getStatus() == Game2.STATUS_HUMAN_TURN) {
                        spriteBatch.draw(yourTurnImage, 360, 192);
                    } else {
                        spriteBatch.draw(waitImage, 360, 192);
                    }
                }
                rect.x = 291;
                rect.y = 126;
                rect.w = 218;
                rect.h = 33;
                font.drawText(0, 1, "CPU", 20, rect, 1, 1, 0.0f, null);
                rect.x = 102;
                rect.y = 126;
                rect.w = 23;
                rect.h = 228;
                // In local mode both side labels use a 90 degree turn; network mode turns the
                // right-hand name by 270 instead.
                font.drawText(0, 1, "C\nP\nU", 20, rect, 1, 1, 90.0f, null);
                rect.x = 674;
                rect.y = 126;
                rect.w = 23;
                rect.h = 228;
                font.drawText(0, 1, "C\nP\nU", 20, rect, 1, 1, 90.0f, null);
                rect.x = 291;
                rect.y = 321;
                rect.w = 218;
                rect.h = 33;
                font.drawText(0, 1, "You", 20, rect, 1, 1, 0.0f, null);
                font.flush();
                // The pile's current card is skipped in the loops if it is matched; an unmatched
                // one is drawn in place.
                Card draggingCard = localTable.getCurrentPile().getCurrent();
                for (Card card : localTable.getDeck()) {
                    drawCard(card, draggingCard);
                }
                for (Card card : localTable.getDiscardPile()) {
                    drawCard(card, draggingCard);
                }
                for (int i = 0; i < 4; i++) {
                    for (Card card : localTable.getHand(i)) {
                        drawCard(card, draggingCard);
                    }
                }
                // Local mode draws the current card again last so it sits above every other card,
                // whether or not it is matched.
                if (draggingCard != null) {
                    drawCard(draggingCard, null);
                }
                // The arrow points at the hand being picked from, judged by the first source
                // card's resting spot.
                if ((status == 3 || status == 7) && localTable.getStatus() == Game2.STATUS_HUMAN_TURN) {
                    Iterator<Card> iterator = localTable.getCurrentPile().getSourceCards().iterator();
                    if (iterator.hasNext()) {
                        Card card = iterator.next();
                        // Exact float comparisons: the arrow shows only once the card sits exactly
                        // at y 30 (top), x 33 (left) or x 698 (right); in transit none is drawn.
                        if (card.y == 30.0f) {
                            spriteBatch.draw(arrowImages[2], arrowBouncers[2].getX(), arrowBouncers[2].getY());
                        } else if (card.x == 33.0f) {
                            spriteBatch.draw(arrowImages[0], arrowBouncers[0].getX(), arrowBouncers[0].getY());
                        } else if (card.x == 698.0f) {
                            spriteBatch.draw(arrowImages[1], arrowBouncers[1].getX(), arrowBouncers[1].getY());
                        }
                    }
                }
			
                switch (status) {
                case 1:
                    spriteBatch.draw(readyImage, 296, 201);
                    break;
                case 4:
                    // A 30 percent black quad over the whole 800 by 480 layout dims the table
                    // under the results.
                    SpriteDrawer.drawSprite(0, 0, 800, 480, 0.0f, 0.0f, 0.0f, 0.3f, spriteBatch);
                    // Sequence 1 to 3 shows a place badge with the word "place" beside it; any
                    // other value shows the lose image.
                    switch (localTable.getFirstPlayerSequence()) {
                    case 1:
                        spriteBatch.draw(firstPlaceImage, 254, 165);
                        spriteBatch.draw(placeImage, 363, 165);
                        break;
                    case 2:
                        spriteBatch.draw(secondPlaceImage, 241, 165);
                        spriteBatch.draw(placeImage, 375, 165);
                        break;
                    case 3:
                        spriteBatch.draw(thirdPlaceImage, 247, 165);
                        spriteBatch.draw(placeImage, 370, 165);
                        break;
                    default:
                        spriteBatch.draw(loseImage, 256, 165);
                        break;
                    }
                    drawButton(okButton);
                    break;
                }
            } else {
                // In the last ten seconds of the player's remote turn the countdown number
                // replaces the "your turn" banner.
                if (remoteTable.getStatus() == 4 && secondsLeft <= 10L) {
                    rect.x = 360;
                    rect.y = 192;
                    rect.w = 80;
                    rect.h = 96;
                    font.drawText(0, 1, countdownText, 30, rect, 1, 1, 0.0f, null);
                } else if (remoteTable.getStatus() == 4 || remoteTable.getStatus() == 3 || status == 7) {
                    if (remoteTable.getStatus() == 4) {
                        spriteBatch.draw(yourTurnImage, 360, 192);
                    } else {
                        spriteBatch.draw(waitImage, 360, 192);
                    }
                }
                rect.x = 291;
                rect.y = 126;
                rect.w = 218;
                rect.h = 33;
                // Seat names map pile 2 to the top, 1 to the left, 3 to the right and 0 to the
                // bottom, where "You" sits in local mode.
                font.drawText(0, 1, remoteTable.getPileName(2), 20, rect, 1, 1, 0.0f, null);
                rect.x = 102;
                rect.y = 126;
                rect.w = 23;
                rect.h = 228;
                font.drawText(0, 1, remoteTable.getPileName(1), 20, rect, 1, 1, 90.0f, null);
                rect.x = 674;
                rect.y = 126;
                rect.w = 23;
                rect.h = 228;
                font.drawText(0, 1, remoteTable.getPileName(3), 20, rect, 1, 1, 270.0f, null);
                rect.x = 291;
                rect.y = 321;
                rect.w = 218;
                rect.h = 33;
                font.drawText(0, 1, remoteTable.getPileName(0), 20, rect, 1, 1, 0.0f, null);
                font.flush();
                Card draggingCard = remoteTable.getCurrentPile().getCurrent();
                for (Card card : remoteTable.getDeck()) {
                    drawCard(card, draggingCard);
                }
                for (Card card : remoteTable.getDiscardPile()) {
                    drawCard(card, draggingCard);
                }
                for (int i = 0; i < 4; i++) {
                    for (Card card : remoteTable.getPileCards(i)) {
                        drawCard(card, draggingCard);
                    }
                }
                // Unlike local mode, only a matched current card is redrawn on top; an unmatched
                // one was already drawn in its pile.
                if (draggingCard != null && draggingCard.matched) {
                    drawCard(draggingCard, null);
                }
                // The combined test holds exactly when the remote status is 4, the same turn state
                // that shows "your turn".
                if ((remoteTable.getStatus() == 4 || remoteTable.getStatus() == 3 || status == 7) && remoteTable.getStatus() == 4) {
                    Iterator<Card> iterator = remoteTable.getCurrentPile().getSourceCards().iterator();
                    if (iterator.hasNext()) {
                        Card card = iterator.next();
                        if (card.y == 30.0f) {
                            spriteBatch.draw(arrowImages[2], arrowBouncers[2].getX(), arrowBouncers[2].getY());
                        } else if (card.x == 33.0f) {
                            spriteBatch.draw(arrowImages[0], arrowBouncers[0].getX(), arrowBouncers[0].getY());
                        } else if (card.x == 698.0f) {
                            spriteBatch.draw(arrowImages[1], arrowBouncers[1].getX(), arrowBouncers[1].getY());
                        }
                    }
                }
			
                switch (status) {
                case 1:
                    spriteBatch.draw(synchingImage, 245, 200);
                    break;
                case 6:
                    // Connection-lost uses the same dim quad as the results, with only an OK
                    // button.
                    SpriteDrawer.drawSprite(0, 0, 800, 480, 0.0f, 0.0f, 0.0f, 0.3f, spriteBatch);
                    spriteBatch.draw(connectionLostImage, 209, 45);
                    drawButton(okButton);
                    break;
                case 4:
                    SpriteDrawer.drawSprite(0, 0, 800, 480, 0.0f, 0.0f, 0.0f, 0.3f, spriteBatch);
                    switch (remoteTable.getFirstPlayerSequence()) {
                    case 1:
                        spriteBatch.draw(firstPlaceImage, 254, 165);
                        spriteBatch.draw(placeImage, 363, 165);
                        break;
                    case 2:
                        spriteBatch.draw(secondPlaceImage, 241, 165);
                        spriteBatch.draw(placeImage, 375, 165);
                        break;
                    case 3:
                        spriteBatch.draw(thirdPlaceImage, 247, 165);
                        spriteBatch.draw(placeImage, 370, 165);
                        break;
                    default:
                        spriteBatch.draw(loseImage, 256, 165);
                        break;
                    }
                    drawButton(okButton);
                    drawButton(okButton);
                    break;
                }
			}
			
			// Drawn after every table element so the dialog covers the cards and overlays.
			if (quitDialogOpen) {
				SpriteDrawer.drawSprite(0, 0, 800, 480, 0.0f, 0.0f, 0.0f, 0.3f, spriteBatch);
				spriteBatch.draw(quitImage, 312, 110);
				drawButton(yesButton); 
				drawButton(noButton);
			}
			
			// The exit button is drawn every frame, last, though it only opens the quit dialog in
			// status 3.
			drawButton(exitButton);
		}
	
	/**
	 * Draws a card unless it is the matched current card; passing null as draggingCard always
	 * draws, which is how the caller puts the current card on top.
	 */
	private void drawCard(Card card, Card draggingCard) {
		if (!card.equals(draggingCard) || draggingCard != null && !draggingCard.matched && card.equals(draggingCard)) {
				// Rotation is set per card before each draw.
				spriteBatch.setRotation(card.angle);
				if (card.isFaceUp()) {
					// Face-up cards use their id image; face-down cards all share the back chosen
					// in reset().
					spriteBatch.draw(cardImages[card.id], (int)card.x, (int)card.y);
				} else {
					spriteBatch.draw(backImages[backIndex], (int)card.x, (int)card.y);
				}
			}
		}
	

}
