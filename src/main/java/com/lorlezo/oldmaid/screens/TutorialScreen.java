/*
 * Runs a 14-page help sequence for the card game. Each page is drawn on a mock card table under a
 * semi-transparent overlay sprite, with one or two wrapped text boxes. The constructor loads every
 * sprite from the atlas and wraps all help strings into text once. update() turns tap releases
 * into page advances and back presses into an exit, and draw() picks the page from step. Entry and
 * exit both go through the shared fade in gameState: reset() starts a fade-in with status 0, and
 * stepFade() moves status on once a fade completes, handing status 1 to gameState after the exit
 * fade. The inherited rect field is rewritten before each text draw, so every call sets all four
 * values it relies on.
 */
package com.lorlezo.oldmaid.screens;

import com.lorlezo.oldmaid.core.AppContext;
import com.lorlezo.oldmaid.render.SpriteBatch;
import com.lorlezo.oldmaid.render.SpriteDrawer;
import com.lorlezo.oldmaid.render.SpriteQuad;
import com.lorlezo.oldmaid.render.Fade;
import com.lorlezo.oldmaid.input.InputEvent;
import com.lorlezo.oldmaid.j.TouchPoint;
import javax.microedition.khronos.opengles.GL10;

/**
 * Help screen that explains the rules and the online options, one page per tap.
 */
public class TutorialScreen extends BaseScreen {
	/**
	 * Raw help strings, 20 in all, indexed 0 to 19. draw() uses each index exactly once across the
	 * 14 pages, so adding or removing a string means renumbering the text[] indices in draw().
	 */
	private static final String[] helpLines = {
		"The objective of the game is to get rid of all your cards by discarding any pairs you have in your hand.",
		"However, the Queen of Clubs cannot be paired, so whoever is left with this card at the end of the game is the loser.",
		"(Tap to continue)",
		"Play moves clockwise around the table. When it is a player's turn, they will take a card from the player indicated by the arrow.",
		"The chosen card will be added to the current player's hand.",
		"This player will then discard any pairs that they have in their hand and their turn will end.",
		"The next player will then take a card from the previous player, discarding any pairs now available.",
		"Once a player has no more cards to give away, they are out of the game.",
		"Play will continue in this fashion until there is only one player left.",
		"The text in the middle of the screen indicates when it is your turn.",
		"When the text says Your Turn, it is your turn to play, otherwise, you must wait. Your cards are always at the bottom of the screen.",
		"You can either play the game against the CPU, or against other players online.",
		"When playing online, you can either play a public game, or create a private game for your friends.",
		"To play a public game, tap Play Online, and then tap on Join Public Game.",
		"To play a private game, you can either join a friend's game, or set up a game for them to join.",
		"To create a private game, tap on Play Online, and then tap on Create Private Game. You will then need to enter a name for your game.",
		"Your friends will need to know this name to join your game.",
		"To join a private game, tap on Play Online, then tap on Join Private Game, and then enter the name of the game you wish to join.",
		"Note that private games require 4 players to join before the game can start.",
		"To change your name in online mode, tap on Options, then tap the box at the top of the screen.",
	};

	/**
	 * Current page, from 0 to 13. Pages 0 to 12 have their own case in draw(), and 13 falls to the
	 * default case. reset() sets it to 0, and update() never lets it stay above 13.
	 */
	private int                     step;
	private final SpriteQuad        arrowImage;
	private final SpriteQuad        waitImage;
	private final SpriteQuad        yourTurnImage;
	private final SpriteQuad        joinPublicButtonImage;
	private final SpriteQuad        createPrivateButtonImage;
	private final SpriteQuad        joinPrivateButtonImage;
	private final SpriteQuad        editNameButtonImage;
	/**
	 * All 52 card faces, where index i holds the sprite from file i + 1, so cardImages[11] comes
	 * from 12.png.
	 */
	private final SpriteQuad[]      cardImages;
	private final SpriteQuad        cardBackImage;
	/**
	 * Kept in the same order as helpLines. Each entry holds the first element that font.wrapText
	 * returns for that string, using the 646 by 107 box set in the constructor.
	 */
	private final String[]          text;

	public TutorialScreen(AppContext game, SpriteBatch drawer, float scaleX, float scaleY) {
		super(game, drawer, scaleX, scaleY, true);

		backgroundTexture = atlas.getRegion("gfx/game/table.png", true);
		arrowImage = atlas.getRegion("gfx/game/select_arrow_right.png", true);
		waitImage = atlas.getRegion("gfx/game/wait.png", true);
		yourTurnImage = atlas.getRegion("gfx/game/your_turn.png", true);
		joinPublicButtonImage = atlas.getRegion("gfx/title_screen/join_public_game_button.png", true);
		createPrivateButtonImage = atlas.getRegion("gfx/title_screen/create_private_game_button.png", true);
		joinPrivateButtonImage = atlas.getRegion("gfx/title_screen/join_private_game_button.png", true);
		editNameButtonImage = atlas.getRegion("gfx/title_screen/edit_name_button.png", true);

		cardImages = new SpriteQuad[52];
		for (int i = 0; i < cardImages.length; i++) {
			// Adding 1 turns the zero-based index into the file number: i = 0 loads gfx/game/1.png
			// and i = 51 loads 52.png.
			cardImages[i] = atlas.getRegion("gfx/game/" + (i + 1) + ".png", true);
		}
		cardBackImage = atlas.getRegion("gfx/game/back_1.png", true);

		text = new String[helpLines.length];

		// The box must be set before the loop because wrapText receives rect. These are the same
		// values draw() uses for its top text box, so each string is wrapped for the box it is
		// later drawn in.
		rect.x = 77;
		rect.y = 25;
		rect.w = 646;
		rect.h = 107;
		for (int i = 0; i < helpLines.length; i++) {
			text[i] = font.wrapText(0, helpLines[i], 20, rect)[0];
		}
	}

	/**
	 * Advances the shared fade by one frame and acts once the fade reports finished. Status 0 (the
	 * entry fade) becomes 1, and status 2 (set before an exit fade-out) passes status 1 to
	 * gameState. Any other status is left as it is. It is only called from update() while the fade
	 * is not finished.
	 */
	private void stepFade() {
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

	/**
	 * Handles one frame of input, with the checks in priority order: a running fade takes the
	 * whole frame, then a back press, then a tap. Taps and back presses are therefore ignored
	 * during both the entry fade and the exit fade, so a tap during the fade-out cannot move step
	 * on or restart the fade. A tap counts only when touch.pressed is false and the position is
	 * not the marker value.
	 */
	@Override
	public void update() {
		// One event is read per frame, and the TouchPoint is built from it whether or not anything
		// was touched.
		InputEvent event = game.getInputQueue().getEvents();
		TouchPoint touch = new TouchPoint(event.x, event.y, event.hidden);
		if (!gameState.getFade().isFinished()) {
			stepFade();
		} else if (gameState.isBackPressed()) {
			status = 2;
			gameState.startFadeOut();
		} else if (!touch.pressed && touch.x != -500 && touch.y != -500) {
			// -500 marks that there is no touch position
			step++;
			// A tap on the last page would make step 14, which has no page. It is pulled back to
			// 13 so draw() keeps showing the final page during the exit fade, and the exit then
			// takes the same path as a back press. For example, from step 13 a tap gives 14, then
			// 13 with status 2.
			if (step > 13) {
				step = 13;
				status = 2;
				gameState.startFadeOut();
			}
		}
	}

	/**
	 * Redraws the whole screen each frame. It clears the buffers, scales the layout coordinates
	 * (the overlay spans 0 to 800 by 0 to 480) by scaleX and scaleY, draws the table background,
	 * then draws the page for step. Draw order matters: sprites drawn before the full-screen
	 * overlay sprite lie under it, and those drawn after lie on top of it. That order decides
	 * which parts of each page stand out.
	 */
	@Override
	public void draw(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();
		gl.glScalef(scaleX, scaleY, 0);

		spriteBatch.begin();
		spriteBatch.setOffset(0, 0);
		spriteBatch.draw(backgroundTexture, 0, 0);

		// Each step draws one page of the help text over a mock table
		switch(step) {
			case 0:
				// Page 0 has no mock players, only the overlay, the first two strings, the tap
				// prompt, and cardImages[11] placed between the top and middle text boxes.
				SpriteDrawer.drawSprite(0, 0, 800, 480, 0, 0, 0, 0.3f, spriteBatch);
				rect.x = 77;
				rect.y = 25;
				rect.w = 646;
				rect.h = 107;
				font.drawText(0, 1, text[0], 20, rect, 1, 1, 0, null);
				spriteBatch.draw(cardImages[11], 365, 135);
				rect.x = 77;
				rect.y = 240;
				rect.w = 646;
				rect.h = 107;
				font.drawText(0, 1, text[1], 20, rect, 1, 1, 0, null);
				// Moving the box down by its own height places the next string directly under the
				// previous one: 240 + 107 = 347.
				rect.y += 107;
				font.drawText(0, 1, text[2], 20, rect, 1, 1, 0, null);
				break;
			case 1:
				// Left column of seven backs, 41 apart from y 69 to 315. The right column is drawn
				// after the overlay at the end of this case, so it and the arrow stay on top.
				spriteBatch.draw(cardBackImage, 33, 69);
				spriteBatch.draw(cardBackImage, 33, 110);
				spriteBatch.draw(cardBackImage, 33, 151);
				spriteBatch.draw(cardBackImage, 33, 192);
				spriteBatch.draw(cardBackImage, 33, 233);
				spriteBatch.draw(cardBackImage, 33, 274);
				spriteBatch.draw(cardBackImage, 33, 315);

				// The bottom hand has seven faces, 80 apart from x 125 to 605. Later pages reuse
				// these indices to follow the same hand through a turn.
				spriteBatch.draw(cardImages[13], 125, 354);
				spriteBatch.draw(cardImages[15], 205, 354);
				spriteBatch.draw(cardImages[4], 285, 354);
				spriteBatch.draw(cardImages[31], 365, 354);
				spriteBatch.draw(cardImages[7], 445, 354);
				spriteBatch.draw(cardImages[47], 525, 354);
				spriteBatch.draw(cardImages[35], 605, 354);

				spriteBatch.draw(cardBackImage, 125, 30);
				spriteBatch.draw(cardBackImage, 205, 30);
				spriteBatch.draw(cardBackImage, 285, 30);
				spriteBatch.draw(cardBackImage, 365, 30);
				spriteBatch.draw(cardBackImage, 445, 30);
				spriteBatch.draw(cardBackImage, 525, 30);
				spriteBatch.draw(cardBackImage, 605, 30);

				SpriteDrawer.drawSprite(0, 0, 800, 480, 0, 0, 0, 0.3f, spriteBatch);
				rect.x = 77;
				rect.y = 25;
				rect.w = 646;
				rect.h = 107;
				font.drawText(0, 1, text[3], 20, rect, 1, 1, 0, null);
				// The arrow is drawn after the overlay at x 648, just left of the right column at
				// x 698.
				spriteBatch.draw(arrowImage, 648, 218);

				spriteBatch.draw(cardBackImage, 698, 69);
				spriteBatch.draw(cardBackImage, 698, 110);
				spriteBatch.draw(cardBackImage, 698, 151);
				spriteBatch.draw(cardBackImage, 698, 192);
				spriteBatch.draw(cardBackImage, 698, 233);
				spriteBatch.draw(cardBackImage, 698, 274);
				spriteBatch.draw(cardBackImage, 698, 315);
				break;
			case 2:
				spriteBatch.draw(cardBackImage, 33, 69);
				spriteBatch.draw(cardBackImage, 33, 110);
				spriteBatch.draw(cardBackImage, 33, 151);
				spriteBatch.draw(cardBackImage, 33, 192);
				spriteBatch.draw(cardBackImage, 33, 233);
				spriteBatch.draw(cardBackImage, 33, 274);
				spriteBatch.draw(cardBackImage, 33, 315);

				// From this page on, the right column holds six backs, 50 apart from y 69 to 319.
				spriteBatch.draw(cardBackImage, 698, 69);
				spriteBatch.draw(cardBackImage, 698, 119);
				spriteBatch.draw(cardBackImage, 698, 169);
				spriteBatch.draw(cardBackImage, 698, 219);
				spriteBatch.draw(cardBackImage, 698, 269);
				spriteBatch.draw(cardBackImage, 698, 319);

				spriteBatch.draw(cardBackImage, 125, 30);
				spriteBatch.draw(cardBackImage, 205, 30);
				spriteBatch.draw(cardBackImage, 285, 30);
				spriteBatch.draw(cardBackImage, 365, 30);
				spriteBatch.draw(cardBackImage, 445, 30);
				spriteBatch.draw(cardBackImage, 525, 30);
				spriteBatch.draw(cardBackImage, 605, 30);

				SpriteDrawer.drawSprite(0, 0, 800, 480, 0, 0, 0, 0.3f, spriteBatch);
				rect.x = 77;
				rect.y = 25;
				rect.w = 646;
				rect.h = 107;
				font.drawText(0, 1, text[4], 20, rect, 1, 1, 0, null);
				// The hand grows to eight cards, so the spacing drops from 80 to 69 while the
				// start stays at 125. The eighth card, cardImages[48], lands at 125 + 7 × 69 =
				// 608, close to the earlier last x of 605.
				spriteBatch.draw(cardImages[13], 125, 354);
				spriteBatch.draw(cardImages[15], 194, 354);
				spriteBatch.draw(cardImages[4], 263, 354);
				spriteBatch.draw(cardImages[31], 332, 354);
				spriteBatch.draw(cardImages[7], 401, 354);
				spriteBatch.draw(cardImages[47], 470, 354);
				spriteBatch.draw(cardImages[35], 539, 354);

				spriteBatch.draw(cardImages[48], 608, 354);
				break;
			case 3:
				spriteBatch.draw(cardBackImage, 33, 69);
				spriteBatch.draw(cardBackImage, 33, 110);
				spriteBatch.draw(cardBackImage, 33, 151);
				spriteBatch.draw(cardBackImage, 33, 192);
				spriteBatch.draw(cardBackImage, 33, 233);
				spriteBatch.draw(cardBackImage, 33, 274);
				spriteBatch.draw(cardBackImage, 33, 315);

				spriteBatch.draw(cardBackImage, 698, 69);
				spriteBatch.draw(cardBackImage, 698, 119);
				spriteBatch.draw(cardBackImage, 698, 169);
				spriteBatch.draw(cardBackImage, 698, 219);
				spriteBatch.draw(cardBackImage, 698, 269);
				spriteBatch.draw(cardBackImage, 698, 319);

				spriteBatch.draw(cardBackImage, 125, 30);
				spriteBatch.draw(cardBackImage, 205, 30);
				spriteBatch.draw(cardBackImage, 285, 30);
				spriteBatch.draw(cardBackImage, 365, 30);
				spriteBatch.draw(cardBackImage, 445, 30);
				spriteBatch.draw(cardBackImage, 525, 30);
				spriteBatch.draw(cardBackImage, 605, 30);

				SpriteDrawer.drawSprite(0, 0, 800, 480, 0, 0, 0, 0.3f, spriteBatch);
				rect.x = 77;
				rect.y = 25;
				rect.w = 646;
				rect.h = 107;
				font.drawText(0, 1, text[5], 20, rect, 1, 1, 0, null);

				// cardImages[48], the eighth card of the previous page, now sits at x 440, y 192.
				// Six cards remain in the hand, 73 apart from 182 to 547.
				spriteBatch.draw(cardImages[48], 440, 192);

				spriteBatch.draw(cardImages[13], 182, 354);
				spriteBatch.draw(cardImages[15], 255, 354);
				spriteBatch.draw(cardImages[4], 328, 354);
				spriteBatch.draw(cardImages[31], 401, 354);
				spriteBatch.draw(cardImages[7], 474, 354);
				spriteBatch.draw(cardImages[47], 547, 354);
				break;
			case 4:
				spriteBatch.draw(cardBackImage, 698, 69);
				spriteBatch.draw(cardBackImage, 698, 119);
				spriteBatch.draw(cardBackImage, 698, 169);
				spriteBatch.draw(cardBackImage, 698, 219);
				spriteBatch.draw(cardBackImage, 698, 269);
				spriteBatch.draw(cardBackImage, 698, 319);

				spriteBatch.draw(cardBackImage, 125, 30);
				spriteBatch.draw(cardBackImage, 205, 30);
				spriteBatch.draw(cardBackImage, 285, 30);
				spriteBatch.draw(cardBackImage, 365, 30);
				spriteBatch.draw(cardBackImage, 445, 30);
				spriteBatch.draw(cardBackImage, 525, 30);
				spriteBatch.draw(cardBackImage, 605, 30);

				// With one card fewer, the start moves right by half a spacing (182 + 36.5,
				// rounded to 219). The five cards, 73 apart up to 511, therefore keep the same
				// middle near x 365 as the six-card row.
				spriteBatch.draw(cardImages[13], 219, 354);
				spriteBatch.draw(cardImages[15], 292, 354);
				spriteBatch.draw(cardImages[31], 365, 354);
				spriteBatch.draw(cardImages[7], 438, 354);
				spriteBatch.draw(cardImages[47], 511, 354);

				SpriteDrawer.drawSprite(0, 0, 800, 480, 0, 0, 0, 0.3f, spriteBatch);
				rect.x = 77;
				rect.y = 25;
				rect.w = 646;
				rect.h = 107;
				font.drawText(0, 1, text[6], 20, rect, 1, 1, 0, null);

				// cardImages[51] takes the middle spot used on the previous page. The left column
				// below shrinks to six backs with 50 spacing, matching the right column.
				spriteBatch.draw(cardImages[51], 440, 192);

				spriteBatch.draw(cardBackImage, 33, 69);
				spriteBatch.draw(cardBackImage, 33, 119);
				spriteBatch.draw(cardBackImage, 33, 169);
				spriteBatch.draw(cardBackImage, 33, 219);
				spriteBatch.draw(cardBackImage, 33, 269);
				spriteBatch.draw(cardBackImage, 33, 319);
				break;
			case 5:
				// cardImages[11] is drawn before the overlay at the right column's x of 698.
				// cardImages[4] is drawn after it at the middle spot.
				spriteBatch.draw(cardImages[11], 698, 192);

				SpriteDrawer.drawSprite(0, 0, 800, 480, 0, 0, 0, 0.3f, spriteBatch);

				spriteBatch.draw(cardImages[4], 440, 192);
				rect.x = 77;
				rect.y = 25;
				rect.w = 646;
				rect.h = 107;
				font.drawText(0, 1, text[7], 20, rect, 1, 1, 0, null);
				rect.y += 107;
				font.drawText(0, 1, text[8], 20, rect, 1, 1, 0, null);
				break;
			case 6:
				spriteBatch.draw(cardBackImage, 698, 69);
				spriteBatch.draw(cardBackImage, 698, 110);
				spriteBatch.draw(cardBackImage, 698, 151);
				spriteBatch.draw(cardBackImage, 698, 192);
				spriteBatch.draw(cardBackImage, 698, 233);
				spriteBatch.draw(cardBackImage, 698, 274);
				spriteBatch.draw(cardBackImage, 698, 315);

				spriteBatch.draw(cardBackImage, 125, 30);
				spriteBatch.draw(cardBackImage, 205, 30);
				spriteBatch.draw(cardBackImage, 285, 30);
				spriteBatch.draw(cardBackImage, 365, 30);
				spriteBatch.draw(cardBackImage, 445, 30);
				spriteBatch.draw(cardBackImage, 525, 30);
				spriteBatch.draw(cardBackImage, 605, 30);

				spriteBatch.draw(cardImages[13], 125, 354);
				spriteBatch.draw(cardImages[15], 205, 354);
				spriteBatch.draw(cardImages[4], 285, 354);
				spriteBatch.draw(cardImages[30], 365, 354);
				spriteBatch.draw(cardImages[7], 445, 354);
				spriteBatch.draw(cardImages[20], 525, 354);
				spriteBatch.draw(cardImages[35], 605, 354);

				// A middle card at x 440 and a card back at x 291 share y 192. The wait sprite is
				// drawn last, on top of the overlay, at x 360 between them.
				spriteBatch.draw(cardImages[31], 440, 192);

				spriteBatch.draw(cardBackImage, 291, 192);

				spriteBatch.draw(cardBackImage, 33, 69);
				spriteBatch.draw(cardBackImage, 33, 110);
				spriteBatch.draw(cardBackImage, 33, 151);
				spriteBatch.draw(cardBackImage, 33, 192);
				spriteBatch.draw(cardBackImage, 33, 233);
				spriteBatch.draw(cardBackImage, 33, 274);
				spriteBatch.draw(cardBackImage, 33, 315);

				SpriteDrawer.drawSprite(0, 0, 800, 480, 0, 0, 0, 0.3f, spriteBatch);
				rect.x = 77;
				rect.y = 25;
				rect.w = 646;
				rect.h = 107;
				font.drawText(0, 1, text[9], 20, rect, 1, 1, 0, null);
				spriteBatch.draw(waitImage, 360, 192);
				break;
			case 7:
				spriteBatch.draw(cardBackImage, 698, 69);
				spriteBatch.draw(cardBackImage, 698, 110);
				spriteBatch.draw(cardBackImage, 698, 151);
				spriteBatch.draw(cardBackImage, 698, 192);
				spriteBatch.draw(cardBackImage, 698, 233);
				spriteBatch.draw(cardBackImage, 698, 274);
				spriteBatch.draw(cardBackImage, 698, 315);

				spriteBatch.draw(cardBackImage, 125, 30);
				spriteBatch.draw(cardBackImage, 205, 30);
				spriteBatch.draw(cardBackImage, 285, 30);
				spriteBatch.draw(cardBackImage, 365, 30);
				spriteBatch.draw(cardBackImage, 445, 30);
				spriteBatch.draw(cardBackImage, 525, 30);
				spriteBatch.draw(cardBackImage, 605, 30);

				spriteBatch.draw(cardImages[31], 440, 192);

				spriteBatch.draw(cardBackImage, 291, 192);

				spriteBatch.draw(cardBackImage, 33, 69);
				spriteBatch.draw(cardBackImage, 33, 110);
				spriteBatch.draw(cardBackImage, 33, 151);
				spriteBatch.draw(cardBackImage, 33, 192);
				spriteBatch.draw(cardBackImage, 33, 233);
				spriteBatch.draw(cardBackImage, 33, 274);
				spriteBatch.draw(cardBackImage, 33, 315);
				SpriteDrawer.drawSprite(0, 0, 800, 480, 0, 0, 0, 0.3f, spriteBatch);
				rect.x = 77;
				rect.y = 25;
				rect.w = 646;
				rect.h = 107;
				font.drawText(0, 1, text[10], 20, rect, 1, 1, 0, null);
				// The table is the same as on the previous page, but the your-turn sprite replaces
				// the wait sprite at the same spot (360, 192). Here the bottom hand is drawn after
				// the overlay rather than before it.
				spriteBatch.draw(yourTurnImage, 360, 192);

				spriteBatch.draw(cardImages[13], 125, 354);
				spriteBatch.draw(cardImages[15], 205, 354);
				spriteBatch.draw(cardImages[4], 285, 354);
				spriteBatch.draw(cardImages[30], 365, 354);
				spriteBatch.draw(cardImages[7], 445, 354);
				spriteBatch.draw(cardImages[20], 525, 354);
				spriteBatch.draw(cardImages[35], 605, 354);
				break;
			case 8:
				SpriteDrawer.drawSprite(0, 0, 800, 480, 0, 0, 0, 0.3f, spriteBatch);
				rect.x = 77;
				rect.y = 25;
				rect.w = 646;
				rect.h = 107;
				font.drawText(0, 1, text[11], 20, rect, 1, 1, 0, null);
				rect.y += 107;
				font.drawText(0, 1, text[12], 20, rect, 1, 1, 0, null);
				break;
			case 9:
				SpriteDrawer.drawSprite(0, 0, 800, 480, 0, 0, 0, 0.3f, spriteBatch);
				rect.x = 77;
				rect.y = 25;
				rect.w = 646;
				rect.h = 107;
				font.drawText(0, 1, text[13], 20, rect, 1, 1, 0, null);
				// Pages 9, 11 and 12 all show their button at the same place, x 295, y 149, just
				// below the top text box.
				spriteBatch.draw(joinPublicButtonImage, 295, 149);
				break;
			case 10:
				SpriteDrawer.drawSprite(0, 0, 800, 480, 0, 0, 0, 0.3f, spriteBatch);
				rect.x = 77;
				rect.y = 25;
				rect.w = 646;
				rect.h = 107;
				font.drawText(0, 1, text[14], 20, rect, 1, 1, 0, null);
				break;
			case 11:
				SpriteDrawer.drawSprite(0, 0, 800, 480, 0, 0, 0, 0.3f, spriteBatch);
				rect.x = 77;
				rect.y = 25;
				rect.w = 646;
				rect.h = 107;
				font.drawText(0, 1, text[15], 20, rect, 1, 1, 0, null);
				spriteBatch.draw(createPrivateButtonImage, 295, 149);
				rect.x = 77;
				rect.y = 240;
				rect.w = 646;
				rect.h = 107;
				font.drawText(0, 1, text[16], 20, rect, 1, 1, 0, null);
				break;
			case 12:
				SpriteDrawer.drawSprite(0, 0, 800, 480, 0, 0, 0, 0.3f, spriteBatch);
				rect.x = 77;
				rect.y = 25;
				rect.w = 646;
				rect.h = 107;
				font.drawText(0, 1, text[17], 20, rect, 1, 1, 0, null);
				spriteBatch.draw(joinPrivateButtonImage, 295, 149);
				rect.x = 77;
				rect.y = 240;
				rect.w = 646;
				rect.h = 107;
				font.drawText(0, 1, text[18], 20, rect, 1, 1, 0, null);
				break;
			// Reached for step 13, the only value above 12 that update() leaves in step.
			default:
				SpriteDrawer.drawSprite(0, 0, 800, 480, 0, 0, 0, 0.3f, spriteBatch);
				rect.x = 77;
				rect.y = 25;
				rect.w = 646;
				rect.h = 107;
				font.drawText(0, 1, text[19], 20, rect, 1, 1, 0, null);
				spriteBatch.draw(editNameButtonImage, 125, 149);
				rect.x = 125;
				rect.y = 149;
				rect.w = 549;
				rect.h = 68;
				// A fixed sample name is drawn in a 549 by 68 box that starts at the edit-name
				// button's position (125, 149). It uses size 30 instead of the 20 used for help
				// text.
				font.drawText(0, 1, "Robin", 30, rect, 1, 1, 0, null);
				break;
		}
	}

	/**
	 * Every time the screen is entered it starts again at page 0 with a fade-in. Input waits until
	 * stepFade() sees the fade finish.
	 */
	@Override
	public void reset() {
		gameState.startFadeIn();
		status = 0;
		step = 0;
	}
}
