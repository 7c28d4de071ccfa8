/*
 * Modal dialog that draws a background, a line of text and, depending on type, an OK button, a
 * spinning throbber or yes and no buttons. Callers set type and text, then pass input to
 * handleClick until showing turns false, and a yes/no answer is left in result. For the throbber
 * type, handleClick is also what moves the animation forward, so the spinner turns only while it
 * keeps being called.
 */
package com.lorlezo.oldmaid.j;

import com.lorlezo.oldmaid.collision.HitTest;
import com.lorlezo.oldmaid.render.AtlasLoader;
import com.lorlezo.oldmaid.render.Rectangle;
import com.lorlezo.oldmaid.render.SpriteBatch;
import com.lorlezo.oldmaid.render.SpriteQuad;
import com.lorlezo.oldmaid.render.TextRenderer;

public class DialogBox {
	public static final int TYPE_OK_ONLY = 0;
	public static final int TYPE_THROBBER = 1;
	public static final int TYPE_YES_NO = 2;
	/**
	 * Number of extra handleClick calls each throbber frame is held: the timer is reset to 4 and
	 * the frame advances only once it drops below zero, so each frame lasts five calls.
	 */
	private static final int THROBBER_DELAY = 4;
	public boolean showing;
	public String[] text;
	private final SpriteQuad[] throbberFrames;
	private int throbberFrame, frameTimer;
	private int x, y;
	public int type;
	public int result;
	private final Rectangle textStyle;
	private int wrapWidth, selection;
	private final ButtonSprite okButton, yesButton, noButton;
	private final TextRenderer font;
	private final SpriteQuad background;
	public DialogBox(AtlasLoader atlas, TextRenderer font) {
		this.font = font;
		background = atlas.getRegion("gfx/dialog_box/dialog_box.png", true);
		
		// Eight frames are loaded, named large_progress_throbber00 to 07, and the frame index
		// wraps back to 0 after the last one.
		throbberFrames = new SpriteQuad[8];
		for (int i = 0; i < throbberFrames.length; i++) {
			throbberFrames[i] = atlas.getRegion("gfx/title_screen/large_progress_throbber0" + i + ".png", true);
		}
		
		okButton = new ButtonSprite("gfx/game/ok_button.png", atlas);
		yesButton = new ButtonSprite("gfx/dialog_box/yes_button.png", atlas);
		noButton = new ButtonSprite("gfx/dialog_box/no_button.png", atlas);
		
		textStyle = new Rectangle();
	}
	public int getSelection() {
		return selection;
	}
	public void handleClick(TouchPoint p, boolean back) {
		switch (type) {
		case TYPE_OK_ONLY:
			if (back || HitTest.hits(okButton, p)) {
				showing = false;
			}
			break;
		case TYPE_THROBBER:
			frameTimer--;
			if (frameTimer < 0) {
				throbberFrame++;
				if (throbberFrame >= throbberFrames.length) {
					throbberFrame = 0;
				}
				frameTimer = THROBBER_DELAY;
			}
			break;
		case TYPE_YES_NO:
			if (HitTest.hits(yesButton, p)) {
				result = 1;
				showing = false;
			} else if (back || HitTest.hits(noButton, p)) {
				result = 0;
				showing = false;
			}
			break;
		}
	}
	public void draw(SpriteBatch batch) {
		batch.draw(background, x, y);
		
		switch (type) {
		case TYPE_OK_ONLY:
			batch.draw(okButton.image, okButton.x, okButton.y);
			break;
		case TYPE_THROBBER:
			batch.draw(throbberFrames[throbberFrame], x + 165, y + 145);
			break;
		case TYPE_YES_NO:
			batch.draw(yesButton.image, yesButton.x, yesButton.y);
			batch.draw(noButton.image, noButton.x, noButton.y);
			break;
		}
		
		// Only the first entry of text is drawn, so text must hold at least one entry.
		font.drawText(0, 1, text[0], wrapWidth, textStyle, 1, 1, 0.0F, null);
	}
}
