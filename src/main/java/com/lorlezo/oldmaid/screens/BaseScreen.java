/*
 * Shared base for the game's screens. The constructor copies the game state, settings, batch and
 * scale from the context and, when asked, also looks up the atlas, font, throbber frames, number
 * format, catalog and pause overlay. Subclasses supply update, draw and reset. A subclass's draw
 * begins the sprite batch, and renderFrame layers the fade and pause overlay on top before
 * flushing and ending that batch.
 */
package com.lorlezo.oldmaid.screens;

import com.lorlezo.oldmaid.k.Dictionary;
import com.lorlezo.oldmaid.cards.Player;
import com.lorlezo.oldmaid.cards.PlayerProfile;
import com.lorlezo.oldmaid.core.AppContext;
import com.lorlezo.oldmaid.render.AtlasLoader;
import com.lorlezo.oldmaid.render.Fade;
import com.lorlezo.oldmaid.render.Rectangle;
import com.lorlezo.oldmaid.render.SpriteBatch;
import com.lorlezo.oldmaid.render.SpriteDrawer;
import com.lorlezo.oldmaid.render.SpriteQuad;
import com.lorlezo.oldmaid.render.TextRenderer;
import com.lorlezo.oldmaid.j.ButtonSprite;
import com.lorlezo.oldmaid.j.DialogBox;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.microedition.khronos.opengles.GL10;

public abstract class BaseScreen {
	protected AppContext game;
	protected Player gameState;
	protected PlayerProfile settings;
	protected SpriteBatch spriteBatch;
	/**
	 * Scale factors that a subclass's draw passes to glScalef; renderFrame's full-screen quads
	 * cover an 800 by 480 area in those scaled units.
	 */
	protected final float scaleX, scaleY;
	protected Rectangle rect;
	
	protected SpriteQuad backgroundTexture;
	protected AtlasLoader atlas;
	protected SpriteQuad[] throbberFrames;
	protected TextRenderer font;
	protected NumberFormat numberFormat;
	
	protected Dictionary catalog;
	
	protected int status;
	
	protected DialogBox pauseOverlay;
	
	/**
	 * Written by GameRenderer each frame with the frame count of the last completed one-second
	 * window.
	 */
	public long framesPerSecond;
	
	/**
	 * With needsInit false, atlas, throbberFrames, font, numberFormat, catalog and
	 * pauseOverlay stay null, and renderFrame would then fail on font and pauseOverlay.
	 */
	public BaseScreen (AppContext context, SpriteBatch batch, float sx, float sy, boolean needsInit) {
		this.game = context;
		this.gameState = context.getGameState();
		this.settings = context.getSettings();
		this.spriteBatch = batch;
		this.scaleX = sx;
		this.scaleY = sy;
		this.rect = new Rectangle();
		
		if (needsInit) {
			atlas = context.getAtlas();
			
			// Eight frames are loaded, and since t runs 0 to 7 after a literal 0, the names end in
			// 00 through 07.
			throbberFrames = new SpriteQuad[8];
			for (int t = 0; t < throbberFrames.length; t++) {
				throbberFrames[t] = atlas.getRegion("gfx/ui/progress_throbber0" + t + ".png", true);
			}
			
			font = context.getFont();
			
			numberFormat = DecimalFormat.getInstance();
			// At most one fraction digit, so 3.14 formats as 3.1.
			numberFormat.setMaximumFractionDigits(1);

			this.catalog = context.getCatalog();
			
			pauseOverlay = context.getPauseOverlay();
		}
	}
	
	/**
	 * Draws hoverImage while the button is hovered and image otherwise, both at the button's own x
	 * and y.
	 */
	protected void drawButton (ButtonSprite button) {
		if (button.hovered) {
			spriteBatch.draw(button.hoverImage, button.x, button.y);
		} else {
			spriteBatch.draw(button.image, button.x, button.y);
		}
	}
	
	protected void renderFrame (GL10 gl) {
		// Text the subclass queued is flushed first so the fade and overlay quads are drawn over
		// it.
		font.flush();
		
		Fade fade = gameState.getFade();
		if (!fade.isFinished()) {
			SpriteDrawer.drawSprite(0, 0, 800, 480, fade.r, fade.g, fade.b, fade.alpha, spriteBatch);
		}
		
		// While paused, a 75% opaque black quad dims the frame, and then the dialog is drawn above
		// it.
		if (pauseOverlay.showing) {
			SpriteDrawer.drawSprite(0, 0, 800, 480, 0, 0, 0, 0.75f, spriteBatch);
			pauseOverlay.draw(spriteBatch);
		}
		font.flush();
		
		// Ends the batch that the subclass's draw began, then turns off texturing and blending
		// before the next frame's setup.
		spriteBatch.flush();
		spriteBatch.end();
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
	}
	
	/**
	 * GameRenderer calls update every frame, calls draw only when update left the game status
	 * unchanged, and calls reset whenever it switches to this screen.
	 */
	public abstract void update();
	public abstract void draw (GL10 gl);
	public abstract void reset();
}
