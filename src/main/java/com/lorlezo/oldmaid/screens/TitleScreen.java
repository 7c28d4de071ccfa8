/*
 * Runs the title screen's menus as a state machine keyed on the int status. update reads the
 * current input event, moves the state on taps or back presses, and starts network threads or
 * sends handler messages. draw paints the background, the moving cards and the layer for the same
 * state. reset starts a fade-in and sets state 0, which stepFade turns into the main menu (state
 * 1) once the fade ends. Choices that leave the screen set a fade-out state (2, 7, 15 or 17), and
 * stepFade passes a matching value to gameState.setStatus when that fade finishes. statusMessages
 * is cleared before each search thread starts and is read under its own lock when drawn.
 */
package com.lorlezo.oldmaid.screens;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.lorlezo.oldmaid.AppContext;
import com.lorlezo.oldmaid.cards.CardMover;
import com.lorlezo.oldmaid.render.Fade;
import com.lorlezo.oldmaid.render.SpriteBatch;
import com.lorlezo.oldmaid.render.SpriteDrawer;
import com.lorlezo.oldmaid.render.SpriteQuad;
import com.lorlezo.oldmaid.input.InputEvent;
import com.lorlezo.oldmaid.j.ButtonSprite;
import com.lorlezo.oldmaid.j.TouchPoint;
import com.lorlezo.oldmaid.collision.HitTest;

/**
 * Each menu draws and hit-tests only its own buttons, so buttons of different menus can share a
 * position without one tap reaching both.
 */
public class TitleScreen extends BaseScreen {
    /**
     * Current menu state. It is package-visible, and update never assigns 4, 10, 11, 14 or 16, yet
     * it has handlers for them.
     */
    int status;

    /**
     * Text positions for the four name boxes of the waiting screen, paired by index: message i is
     * drawn at (playerNameBoxXs[i], playerNameBoxYs[i]), so the third message goes at (34, 243).
     * Each position is one pixel right of where the box image is drawn.
     */
    private static final int[] playerNameBoxXs = new int[] {34, 493, 34, 493};
    private static final int[] playerNameBoxYs = new int[] {168, 168, 243, 243};
    private final SpriteQuad logoImage = atlas.getRegion("gfx/title_screen/logo.png", true);
    private final SpriteQuad joiningPublicGameImage;
    private final SpriteQuad creatingPrivateGameImage;
    private final SpriteQuad joiningPrivateGameImage;
    private final SpriteQuad chooseAnotherNameImage;
    private final SpriteQuad noSuchPrivateGameImage;
    private final SpriteQuad waitingForPlayersImage;
    private final SpriteQuad failedImage;
    private final SpriteQuad serverFullImage;
    private final SpriteQuad playerNameBoxImage;

    private final SpriteQuad[] cardImages;
    private final CardMover[] cardSprites;

    /**
     * Lines shown in the name boxes while in state 14. draw locks this list while iterating over
     * it.
     */
    final List<String> statusMessages;

    //Animations.
    private final SpriteQuad[] throbberImages;
    /**
     * Index into throbberImages for the spinner shown in states 3, 12, 13 and 14.
     */
    private int throbberFrame;
    /**
     * Counts down once per update. When it goes below zero the frame advances and the timer is set
     * back to 4, so each frame stays up for five updates (4, 3, 2, 1, 0).
     */
    private int throbberTimer;

    //Buttons.
    private final ButtonSprite playOfflineButton;
    private final ButtonSprite playOnlineButton;
    private final ButtonSprite optionsButton;
    private final ButtonSprite rateButton;
    private final ButtonSprite exitButton;
    private final ButtonSprite cancelButton;
    private final ButtonSprite cancelWaitButton;
    private final ButtonSprite editNameButton;
    private final ButtonSprite helpButton;
    private final ButtonSprite moreGamesButton;
    private final ButtonSprite shareButton;
    private final ButtonSprite aboutButton;
    private final ButtonSprite backButton;
    private final ButtonSprite joinPublicGameButton;
    private final ButtonSprite joinPrivateGameButton;
    private final ButtonSprite createPrivateGameButton;

    public TitleScreen(com.lorlezo.oldmaid.core.AppContext game, SpriteBatch spriteBatch, float scaleX, float scaleY) {
        super(game, spriteBatch, scaleX, scaleY, true);
        backgroundTexture = atlas.getRegion("gfx/game/table.png", true);
        joiningPublicGameImage = atlas.getRegion("gfx/title_screen/joining_public_game.png", true);
        creatingPrivateGameImage = atlas.getRegion("gfx/title_screen/creating_private_game.png", true);
        joiningPrivateGameImage = atlas.getRegion("gfx/title_screen/joining_private_game.png", true);
        chooseAnotherNameImage = atlas.getRegion("gfx/title_screen/choose_another_name.png", true);
        noSuchPrivateGameImage = atlas.getRegion("gfx/title_screen/no_such_private_game.png", true);
        waitingForPlayersImage = atlas.getRegion("gfx/title_screen/waiting_for_other_players.png", true);
        failedImage = atlas.getRegion("gfx/title_screen/failed.png", true);
        serverFullImage = atlas.getRegion("gfx/title_screen/server_full.png", true);
        playerNameBoxImage = atlas.getRegion("gfx/title_screen/player_name_box.png", true);

        // One image and one mover per card. The image for index i is loaded from file i + 1, so
        // the names run from 1 to 52.
        cardImages = new SpriteQuad[52];
        cardSprites = new CardMover[52];
        for (int i = 0; i < cardImages.length; i++) {
            cardImages[i] = atlas.getRegion("gfx/game/" + (i + 1) + ".png", true);
            // The second argument grows by 4 per card: card 0 gets 0 and card 51 gets 204.
            cardSprites[i] = new CardMover(i, i * 4);
            // Every card gets the same list of 23 waypoints. It covers the corners and diagonals
            // of the box between x 125 and 605 and y 30 and 354, then zigzags up and down across
            // it.
            cardSprites[i].addWaypoint(605, 30);
            cardSprites[i].addWaypoint(605, 354);
            cardSprites[i].addWaypoint(125, 354);
            cardSprites[i].addWaypoint(125, 30);
            cardSprites[i].addWaypoint(605, 354);
            cardSprites[i].addWaypoint(605, 30);
            cardSprites[i].addWaypoint(125, 354);
            cardSprites[i].addWaypoint(125, 30);
            // The zigzag columns are 69 apart (125, 194, 263 and so on up to 539) and end at 605.
            cardSprites[i].addWaypoint(194, 30);
            cardSprites[i].addWaypoint(194, 354);
            cardSprites[i].addWaypoint(263, 354);
            cardSprites[i].addWaypoint(263, 30);
            cardSprites[i].addWaypoint(332, 30);
            cardSprites[i].addWaypoint(332, 354);
            cardSprites[i].addWaypoint(401, 354);
            cardSprites[i].addWaypoint(401, 30);
            cardSprites[i].addWaypoint(470, 30);
            cardSprites[i].addWaypoint(470, 354);
            cardSprites[i].addWaypoint(539, 354);
            cardSprites[i].addWaypoint(539, 30);
            cardSprites[i].addWaypoint(605, 30);
            cardSprites[i].addWaypoint(605, 354);
            cardSprites[i].addWaypoint(125, 30);
        }

        statusMessages = new ArrayList<String>();

        // Eight spinner frames, loaded from files numbered 00 to 07.
        throbberImages = new SpriteQuad[8];
        for (int i = 0; i < throbberImages.length; i++) {
            throbberImages[i] = atlas.getRegion("gfx/title_screen/large_progress_throbber0" + i + ".png", true);
        }

        // Buttons of the main menu, the options menu and the online menu reuse the same screen
        // positions. For example, help and play offline both sit at (125, 151).
        playOfflineButton = new ButtonSprite("gfx/title_screen/play_offline_button.png", game.getAtlas());
        playOfflineButton.x = 125;
        playOfflineButton.y = 151;
        playOnlineButton = new ButtonSprite("gfx/title_screen/play_online_button.png", game.getAtlas());
        playOnlineButton.x = 464;
        playOnlineButton.y = 151;
        optionsButton = new ButtonSprite("gfx/title_screen/options_button.png", game.getAtlas());
        optionsButton.x = 125;
        optionsButton.y = 258;
        rateButton = new ButtonSprite("gfx/title_screen/rate_button.png", game.getAtlas());
        rateButton.x = 464;
        rateButton.y = 258;
        exitButton = new ButtonSprite("gfx/title_screen/exit_button.png", game.getAtlas());
        exitButton.x = 295;
        exitButton.y = 365;
        cancelButton = new ButtonSprite("gfx/title_screen/cancel_button.png", game.getAtlas());
        cancelButton.x = 295;
        cancelButton.y = 315;
        // A second cancel button, placed lower (y 368 instead of 315), because the waiting screen
        // fills the middle with name boxes.
        cancelWaitButton = new ButtonSprite("gfx/title_screen/cancel_button.png", game.getAtlas());
        cancelWaitButton.x = 295;
        cancelWaitButton.y = 368;
        editNameButton = new ButtonSprite("gfx/title_screen/edit_name_button.png", game.getAtlas());
        editNameButton.x = 125;
        editNameButton.y = 44;
        helpButton = new ButtonSprite("gfx/title_screen/help_button.png", game.getAtlas());
        helpButton.x = 125;
        helpButton.y = 151;
        moreGamesButton = new ButtonSprite("gfx/title_screen/more_games_button.png", game.getAtlas());
        moreGamesButton.x = 464;
        moreGamesButton.y = 151;
        shareButton = new ButtonSprite("gfx/title_screen/share_button.png", game.getAtlas());
        shareButton.x = 125;
        shareButton.y = 258;
        aboutButton = new ButtonSprite("gfx/title_screen/about_button.png", game.getAtlas());
        aboutButton.x = 464;
        aboutButton.y = 258;
        backButton = new ButtonSprite("gfx/title_screen/back_button.png", game.getAtlas());
        backButton.x = 295;
        backButton.y = 365;
        joinPublicGameButton = new ButtonSprite("gfx/title_screen/join_public_game_button.png", game.getAtlas());
        joinPublicGameButton.x = 295;
        joinPublicGameButton.y = 44;
        joinPrivateGameButton = new ButtonSprite("gfx/title_screen/join_private_game_button.png", game.getAtlas());
        joinPrivateGameButton.x = 295;
        joinPrivateGameButton.y = 151;
        createPrivateGameButton = new ButtonSprite("gfx/title_screen/create_private_game_button.png", game.getAtlas());
        createPrivateGameButton.x = 295;
        createPrivateGameButton.y = 258;
    }

    /**
     * Advances the running fade by one step. When the fade ends, a fade-in (state 0) opens the
     * main menu, and a fade-out state hands control to gameState with the matching target: 2→2,
     * 7→3, 15→4, 17→5.
     */
    private void stepFade() {
        Fade fade = gameState.getFade();
        fade.step();
        if (fade.isFinished()) {
            if (status == 0) {
                status = 1;
            } else if (status == 2) {
                gameState.setStatus(2);
            } else if (status == 7) {
                gameState.setStatus(3);
            } else if (status == 15) {
                gameState.setStatus(4);
            } else if (status == 17) {
                gameState.setStatus(5);
            }
        }
    }

    /**
     * Clears earlier names before the thread starts, so the waiting screen does not show lines
     * left over from a previous attempt.
     */
    private void startPublicGameSearch() {
        statusMessages.clear();
        (new QuickMatchThread(this)).start();
    }

    /**
     * Asks the network client to stop and goes straight back to the online menu (state 5).
     */
    private void cancel() {
        game.getNetworkClient().cancel();
        status = 5;
    }

    private void startCreatingGame(String name) {
        statusMessages.clear();
        (new RoomJoinThread(this, name)).start();
    }

    private void startJoiningGame(String name) {
        statusMessages.clear();
        (new RoomCreateThread(this, name)).start();
    }

    @Override
    public void update() {
        // The event is turned into a TouchPoint before any early return. Every hit test below
        // checks this one point.
        InputEvent event = game.getInputQueue().getEvents();
        TouchPoint point = new TouchPoint(event.x, event.y, event.hidden);

        // While gameState reports active, nothing here runs: no input, no fade and no card
        // movement.
        if (gameState.isActive()) {
            return;
        }

        // Input is ignored until a running fade is done. Leaving this return out would let taps
        // change the state in the middle of a transition.
        if (!gameState.getFade().isFinished()) {
            stepFade();
            return;
        }

        // While the pause overlay is open, it takes both taps and the back key.
        if (pauseOverlay.showing) {
            pauseOverlay.handleClick(point, gameState.isBackPressed());
            return;
        }

        // After the overlay closes with selection 1 and result 1, message 4 is sent once, the same
        // message the rate button sends. The result is cleared first so the message is not sent
        // again on the next update.
        if (pauseOverlay.getSelection() == 1) {
            if (pauseOverlay.result == 1) {
                pauseOverlay.result = 0;
                AppContext.handler.sendEmptyMessage(4);
            }
        }

        // The cards move only in frames that get past the early returns above.
        for (CardMover cardSprite: cardSprites) {
            cardSprite.update();
        }

        switch (status) {
            case 1:
                if (HitTest.hits(playOfflineButton, point)) {
                    gameState.setGameMode(0);
                    status = 2;
                    gameState.startFadeOut();
                } else if (HitTest.hits(playOnlineButton, point)) {
                    status = 5;
                } else if (HitTest.hits(optionsButton, point)) {
                    status = 6;
                } else if (gameState.isBackPressed() || HitTest.hits(exitButton, point)) {
                    // In the main menu, the back key and the exit button both send message -1.
                    AppContext.handler.sendEmptyMessage(-1);
                } else if (HitTest.hits(rateButton, point)) {
                    AppContext.handler.sendEmptyMessage(4);
                }
                break;

            case 3:
            case 12:
            case 13:
            case 14:
                // The frame advances only when the timer runs out. Otherwise the cancel check runs
                // in that update.
                if (--throbberTimer < 0) {
                    if (++throbberFrame >= throbberFrames.length) {
                        throbberFrame = 0;
                    }
                    throbberTimer = 4;
                } else if (gameState.isBackPressed() || HitTest.hits(status == 14 ? cancelWaitButton : cancelButton, point)) {
                    cancel();
                }
                break;

            case 4:
            case 10:
            case 11:
            case 16:
                // Error and result screens (4, 10, 11, 16) return to the online menu on back.
                if (gameState.isBackPressed() || HitTest.hits(backButton, point)) {
                    status = 5;
                }
                break;

            case 5:
                if (HitTest.hits(joinPublicGameButton, point)) {
                    startPublicGameSearch();
                    status = 3;
                } else if (HitTest.hits(createPrivateGameButton, point)) {
                    // Marks text input as pending and sends message 6 with a string argument ("1"
                    // here, "2" for joining, "0" for the name edit). State 8 then waits until the
                    // pending flag returns to 0.
                    gameState.setPendingInput(1);
                    Message msg = Message.obtain(AppContext.handler, 6, "1");
                    AppContext.handler.sendMessage(msg);
                    status = 8;
                } else if (HitTest.hits(joinPrivateGameButton, point)) {
                    gameState.setPendingInput(1);
                    Message msg = Message.obtain(AppContext.handler, 6, "2");
                    AppContext.handler.sendMessage(msg);
                    status = 9;
                } else if (gameState.isBackPressed() || HitTest.hits(backButton, point)) {
                    status = 1;
                }
                break;

            case 6:
                // Options taps are ignored while a name edit is pending, so a second input request
                // cannot be started on top of it.
                if (gameState.getPendingInput() == 0) {
                    if (HitTest.hits(editNameButton, point)) {
                        gameState.setPendingInput(1);
                        Message msg = Message.obtain(AppContext.handler, 6, "0");
                        AppContext.handler.sendMessage(msg);
                    } else if (HitTest.hits(helpButton, point)) {
                        status = 7;
                        gameState.startFadeOut();
                    } else if (HitTest.hits(shareButton, point)) {
                        AppContext.handler.sendEmptyMessage(3);
                    } else if (HitTest.hits(aboutButton, point)) {
                        status = 15;
                        gameState.startFadeOut();
                    } else if (HitTest.hits(moreGamesButton, point)) {
                        status = 17;
                        gameState.startFadeOut();
                    } else if (gameState.isBackPressed() || HitTest.hits(backButton, point)) {
                        status = 1;
                    }
                }
                break;

            case 8:
            case 9:
                // Once the input is done, create or join the named private game.
                if (gameState.getPendingInput() == 0) {
                    String code = gameState.getRoomName();
                    // An empty or missing room name cancels the private game and goes back to the
                    // online menu. With a name, state 8 moves to 12 and state 9 moves to 13, and a
                    // thread is started with that name.
                    if (code == null || code.length() <= 0) {
                        status = 5;
                    } else {
                        if (status == 8) {
                            status = 12;
                            startCreatingGame(code);
                        } else {
                            status = 13;
                            startJoiningGame(code);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void reset() {
        // Status 0 has no menu of its own. It lasts only until the fade-in finishes, and then
        // stepFade moves it to 1.
        gameState.startFadeIn();
        status = 0;

        // Every card is sent back to the start of its path each time the screen is reset.
        for (CardMover cardSprite: cardSprites) {
            cardSprite.reset();
        }
    }

    @Override
    public void draw(GL10 gl) {
        // The depth buffer is cleared along with the colour buffer. The scale maps the fixed
        // layout coordinates used below onto the real surface.
        gl.glClear(gl.GL_COLOR_BUFFER_BIT | gl.GL_DEPTH_BUFFER_BIT);
        gl.glLoadIdentity();
        gl.glScalef(scaleX, scaleY, 0.0f);

        spriteBatch.begin();

        spriteBatch.setOffset(0, 0);
        // Drawing order sets the layering: table first, then cards, then the dimming quad, then
        // the menu for the current state.
        spriteBatch.draw(backgroundTexture, 0, 0);

        for (CardMover cardSprite: cardSprites) {
            spriteBatch.draw(cardImages[cardSprite.id], (int) cardSprite.x, (int) cardSprite.y);
        }

        // A black quad at 0.3 alpha over the 800×480 area dims the cards so the menu stands out.
        SpriteDrawer.drawSprite(0, 0, 800, 480, 0.0f, 0.0f, 0.0f, 0.3f, spriteBatch);

        // States 0, 2, 7, 15 and 17 have no case here, so during fades only the table, cards and
        // dimming show.
        switch (status) {
            case 1:
                spriteBatch.draw(logoImage, 198, 44);
                drawButton(playOfflineButton);
                drawButton(playOnlineButton);
                drawButton(optionsButton);
                drawButton(rateButton);
                drawButton(exitButton);
                break;

            case 3:
                spriteBatch.draw(joiningPublicGameImage, 194, 33);
                spriteBatch.draw(throbberImages[throbberFrame], 365, 216);
                drawButton(cancelButton);
                break;

            case 4:
                spriteBatch.draw(failedImage, 209, 33);
                drawButton(backButton);
                break;

            // States 8 and 9 keep the online menu visible while the room-name input is pending.
            case 5:
            case 8:
            case 9:
                drawButton(joinPublicGameButton);
                drawButton(createPrivateGameButton);
                drawButton(joinPrivateGameButton);
                drawButton(backButton);
                break;

            case 6:
                // The player name is drawn in a box on the same row as the edit name button, which
                // sits at (125, 44).
                rect.x = 102;
                rect.y = 44;
                rect.w = 596;
                rect.h = 68;
                font.drawText(0, 1, settings.getPlayerName(), 30, rect, 1, 1, 0.0f, null);
                drawButton(editNameButton);
                drawButton(shareButton);
                drawButton(moreGamesButton);
                drawButton(helpButton);
                drawButton(aboutButton);
                drawButton(backButton);
                break;

            case 10:
                spriteBatch.draw(chooseAnotherNameImage, 172, 33);
                drawButton(backButton);
                break;

            case 11:
                spriteBatch.draw(noSuchPrivateGameImage, 229, 33);
                drawButton(backButton);
                break;

            case 12:
                spriteBatch.draw(creatingPrivateGameImage, 183, 33);
                spriteBatch.draw(throbberImages[throbberFrame], 365, 216);
                drawButton(cancelButton);
                break;

            case 13:
                spriteBatch.draw(joiningPrivateGameImage, 183, 33);
                spriteBatch.draw(throbberImages[throbberFrame], 365, 216);
                drawButton(cancelButton);
                break;

            case 14:
                spriteBatch.draw(waitingForPlayersImage, 63, 45);
                spriteBatch.draw(playerNameBoxImage, 33, 168);
                spriteBatch.draw(playerNameBoxImage, 492, 168);
                spriteBatch.draw(playerNameBoxImage, 33, 243);
                spriteBatch.draw(playerNameBoxImage, 492, 243);
                // The lock on statusMessages is held while iterating. Each line fills the next
                // name box in order, using the paired coordinate arrays.
                synchronized (statusMessages) {
                    int i = 0;
                    rect.w = 273;
                    rect.h = 66;
                    for (String msg: statusMessages) {
                        rect.x = playerNameBoxXs[i];
                        rect.y = playerNameBoxYs[i];
                        font.drawText(0, 1, msg, 30, rect, 1, 1, 0.0f, null);
                        i++;
                    }
                }
                spriteBatch.draw(throbberImages[throbberFrame], 365, 216);
                drawButton(cancelWaitButton);
                break;

            case 16:
                spriteBatch.draw(serverFullImage, 224, 81);
                drawButton(backButton);
                break;
        }
    }

}
