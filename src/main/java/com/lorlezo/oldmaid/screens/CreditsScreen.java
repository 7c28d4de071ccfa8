/*
 * Fades in, shows fixed text lines over a darkened table background with a back button, and on the
 * back key or a button tap fades out and sets game status 1 so the renderer switches to the title
 * screen.
 */
package com.lorlezo.oldmaid.screens;

import com.lorlezo.oldmaid.core.AppContext;
import com.lorlezo.oldmaid.input.InputEvent;
import com.lorlezo.oldmaid.render.Fade;
import com.lorlezo.oldmaid.render.SpriteBatch;
import com.lorlezo.oldmaid.render.SpriteDrawer;
import com.lorlezo.oldmaid.j.ButtonSprite;
import com.lorlezo.oldmaid.j.TouchPoint;
import com.lorlezo.oldmaid.collision.HitTest;

import javax.microedition.khronos.opengles.GL10;

public class CreditsScreen extends BaseScreen {
	private static final String[] creditLines = new String [] { "Old Maid", "Version 1.15", "(C) Sample Studio 2020", "",
		"Vectorized Playing Cards 2.0", "http://sourceforge.net/projects/vector-cards/",
		"Copyright 2015 - Sam Carter - author@mail.example",
		"Licensed under LGPL 3 - www.gnu.org/copyleft/lesser.html" };

	private int status; //0 == initializing, 1 == waiting, 2 == animating out
	
	private final ButtonSprite backButton;
	
	public CreditsScreen (AppContext context, SpriteBatch batch, float sx, float sy) {
		super(context, batch, sx, sy, true);
		this.backgroundTexture = atlas.getRegion("gfx/game/table.png", true);
		
		backButton = new ButtonSprite("gfx/title_screen/back_button.png", context.getAtlas());
		backButton.x = 295;
		backButton.y = 365;
	}
	
	/**
	 * Advances the shared fade one step. Only when the fade finishes does status move from 0 to 1,
	 * or, from 2, hand control back by setting game status 1.
	 */
	private void updateState() {
		Fade fade = gameState.getFade();
		fade.step();
		if (fade.isFinished()) {
			if (status == 0) {
				status = 1;
			} else if (status == 2) {
				// back to the title screen
				gameState.setStatus(1);
			}
		}
	}
	
	@Override
	public void update() {
		InputEvent event = game.getInputQueue().getEvents();
		// The touch is built every frame but is tested only after any fade is over, so taps during
		// a fade are ignored.
		TouchPoint touch = new TouchPoint(event.x, event.y, event.hidden);
		
		if (!gameState.getFade().isFinished()) {
			updateState();
			return;
		}
		
		// Starting the fade-out makes the fade unfinished again, so later frames run updateState
		// until it completes.
		if (gameState.isBackPressed() || HitTest.hits(backButton, touch)) {
			status = 2;
			gameState.startFadeOut();
		}
	}
	
	@Override
	public void draw(GL10 gl) {
		gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
		gl.glLoadIdentity();
		gl.glScalef(scaleX, scaleY, 0);
		spriteBatch.begin();
		
		spriteBatch.setOffset(0, 0);
		spriteBatch.draw(backgroundTexture, 0, 0);
		// A 30% black quad over the whole table keeps the text readable.
		SpriteDrawer.drawSprite(0, 0, 800, 480, 0, 0, 0, 0.3f, spriteBatch);

		rect.x = 77; rect.y = 25;
		rect.w = 646; rect.h = 100;
		
		// Each line moves down by one line height at size 20; with a height of 24, lines start at
		// y 25, 49, 73 and so on.
		int spacing = font.getLineHeight(0, 20);
		for (String line : creditLines) {
			font.drawText(0, 1, line, 20, rect, 1, 1, 0, null);
			rect.y += spacing;
		}
		
		drawButton(backButton);
	}
	
	@Override
	public void reset() {
		// Restarts the fade-in so each visit begins in status 0, waiting for the fade to end.
		gameState.startFadeIn();
		status = 0;
	}
}
