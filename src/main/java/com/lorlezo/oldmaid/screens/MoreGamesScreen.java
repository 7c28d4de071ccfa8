/*
 * Shows a menu of three other games over a table background, with a back button. update advances
 * the screen fade while one is running and ignores input until it ends. After that, touching a
 * game button posts a message with code 7 and that game's package name to AppContext.handler, and
 * the back key or back button starts a fade-out. status links each fade to its outcome: a finished
 * fade-in (0) moves it to 1, and a finished fade-out (2) sets the game state's status to 1. reset
 * starts the fade-in.
 */
package com.lorlezo.oldmaid.screens;

import android.os.Message;

import com.lorlezo.oldmaid.AppContext;
import com.lorlezo.oldmaid.render.SpriteBatch;
import com.lorlezo.oldmaid.render.Fade;
import com.lorlezo.oldmaid.collision.HitTest;
import com.lorlezo.oldmaid.input.InputEvent;
import com.lorlezo.oldmaid.j.ButtonSprite;
import com.lorlezo.oldmaid.j.TouchPoint;

import javax.microedition.khronos.opengles.GL10;

public class MoreGamesScreen extends BaseScreen {
	private static final String[] gamePackages = new String[] { "com.lorlezo.ddddd", "com.lorlezo.ultrarummy", "com.lorlezo.summation2" };
	private static final String[] gameTitles = new String[] { "DDDDD", "Ultra Rummy", "Number Bricks" };

	/**
	 * 0 while fading in, 1 when idle, 2 while fading out back to the game state's status 1.
	 */
	private int status;
	private final ButtonSprite[] gameButtons;
	private final ButtonSprite backButton;

	public MoreGamesScreen(com.lorlezo.oldmaid.core.AppContext game, SpriteBatch batch, float scaleX, float scaleY) {
		super(game, batch, scaleX, scaleY, true);

		backgroundTexture = atlas.getRegion("gfx/game/table.png", true);
		gameButtons = new ButtonSprite[3];
		// Buttons step 266 apart, so they sit at x 58, 324 and 590, all at y 75.
		int x = 58;
		for (int loop=0;loop<3;loop++) {
			gameButtons[loop] = new ButtonSprite("gfx/more_games/game_" + loop + ".png", game.getAtlas());
			gameButtons[loop].x = x;
			gameButtons[loop].y = 75;
			x += 266;
		}

		backButton = new ButtonSprite("gfx/title_screen/back_button.png", game.getAtlas());
		backButton.x = 295;
		backButton.y = 365;
	}

	private void updateStatus() {
		Fade fade = gameState.getFade();
		fade.step();
		if (fade.isFinished()) {
			if (status == 0) {
				status = 1;
			} else if (status == 2) {
				gameState.setStatus(1);
			}
		}
	}

	@Override
	public void update() {
		InputEvent event = game.getInputQueue().getEvents();
		TouchPoint touch = new TouchPoint(event.x, event.y, event.hidden);
		// Touches that arrive during a fade are dropped, not queued.
		if (!gameState.getFade().isFinished()) {
			updateStatus();
			return;
		}

		for (int loop=0;loop<3;loop++) {
			if (HitTest.hits(gameButtons[loop], touch)) {
				// pass the selected game's package name to the main handler
				Message msg = Message.obtain(AppContext.handler, 7, gamePackages[loop]);
				AppContext.handler.sendMessage(msg);
				// Stops after the first hit, so one update posts at most one message.
				break;
			}
		}

		if (gameState.isBackPressed() || HitTest.hits(backButton, touch)) {
			status = 2;
			gameState.startFadeOut();
		}
	}

	@Override
	public void draw(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();
		gl.glScalef(scaleX, scaleY, 0);

		spriteBatch.begin();
		spriteBatch.setOffset(0, 0);

		spriteBatch.draw(backgroundTexture, 0, 0);

		// Title rects start at x 0 and step by 266, the same stride as the buttons, so they cover
		// x 0–266, 266–532 and 532–798 at y 225.
		rect.x = 0;
		rect.y = 225;
		rect.w = 266;
		rect.h = 55;

		int loop = 0;
		for (ButtonSprite button : gameButtons) {
			drawButton(button);

			// gameTitles is indexed in the same order as gameButtons and gamePackages, so the
			// three arrays must stay aligned.
			font.drawText(0, 1, gameTitles[loop], 30, rect, 1, 0, 0, null);

			rect.x += rect.w;
			loop++;
		}

		drawButton(backButton);
	}

	@Override
	public void reset() {
		gameState.startFadeIn();
		status = 0;
	}
}
