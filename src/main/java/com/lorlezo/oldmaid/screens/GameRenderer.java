/*
 * Android GL renderer that owns all screens and drives the frame loop. On the first surface change
 * it builds the texture loader, texture cache, atlas, sprite batch, font, deck and pause overlay,
 * and stores them in the app context. It then constructs every screen, and each screen reads those
 * objects back from the context. Each frame it paces to about 16ms, updates and draws the current
 * screen, and tracks frames per second. When update changes the game status, it picks the screen
 * for the new status and resets it.
 */
package com.lorlezo.oldmaid.screens;

import com.lorlezo.oldmaid.cards.Player;
import com.lorlezo.oldmaid.cards.PlayerProfile;
import com.lorlezo.oldmaid.core.AppContext;
import com.lorlezo.oldmaid.core.Deck;
import com.lorlezo.oldmaid.core.TextureCache;
import com.lorlezo.oldmaid.render.AtlasLoader;
import com.lorlezo.oldmaid.render.SpriteBatch;
import com.lorlezo.oldmaid.render.TextRenderer;
import com.lorlezo.oldmaid.render.TextureLoader;
import com.lorlezo.oldmaid.j.DialogBox;

import android.opengl.GLSurfaceView;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class GameRenderer implements GLSurfaceView.Renderer {
	private BaseScreen currentScreen;
	
	/**
	 * All five share one sprite batch and scale; after initialization, currentScreen is set to one
	 * of them.
	 */
	private BaseScreen titleScreen, tutorialScreen, creditsScreen, tableScreen, moreGamesScreen;
	
	private SpriteBatch spriteBatch;
	
	private long frameCount, framesPerSecond;
	/**
	 * fpsWindowStart marks the start of the current one-second counting window; startTime is when
	 * the previous frame's work began and is used for pacing.
	 */
	private long fpsWindowStart, startTime;
	
	/**
	 * Stays true until initialize succeeds. Until then, onDrawFrame returns after pacing without
	 * touching any screen.
	 */
	private boolean needsInit;
	
	private final AppContext game;
	private final float scaleX, scaleY;
		
	public GameRenderer (AppContext game, float sx, float sy) {
		this.game = game;
		scaleX = sx;
		scaleY = sy;
		
		needsInit = true;
	}
	
	private void initialize (GL10 gl) throws IOException, ParserConfigurationException, SAXException {
		GL11 gl11 = (GL11) gl;
		
		TextureLoader textureLoader = new TextureLoader(gl11);
		game.setTextureLoader(textureLoader);
		
		TextureCache textureCache = new TextureCache(game.getFileStorage(), gl11);
		game.setTextureCache(textureCache);
	
		AtlasLoader atlas = new AtlasLoader(game.getFileStorage(), textureCache, textureLoader);
		game.setAtlas(atlas);

		this.spriteBatch = new SpriteBatch(1024, gl11);
		
		TextRenderer font = new TextRenderer(spriteBatch);
		font.load(textureLoader, game.getFileStorage());

		Deck deck = new Deck(font);
		game.setDeck(deck);
		
		DialogBox pauseOverlay = new DialogBox(atlas, font);
		game.setPauseOverlay(pauseOverlay);
		
		// The atlas, pause overlay and font must be stored before the screens are built, because
		// BaseScreen's constructor reads them from the context.
		game.setFont(font);

		tableScreen = new TableScreen(game, spriteBatch, scaleX, scaleY);
		
		tutorialScreen = new TutorialScreen(game, spriteBatch, scaleX, scaleY);
		
		titleScreen = new TitleScreen(game, spriteBatch, scaleX, scaleY);
		
		creditsScreen = new CreditsScreen(game, spriteBatch, scaleX, scaleY);
		
		moreGamesScreen = new MoreGamesScreen(game, spriteBatch, scaleX, scaleY);

		PlayerProfile settings = game.getSettings();
		if (settings.isFirstRun()) {
			// On the very first run the game opens on tutorialScreen instead of the title, and the
			// flag is cleared so this happens once.
			currentScreen = tutorialScreen;
			settings.setFirstRun(false);
		} else {
			currentScreen = titleScreen;
		}
		// Reset starts the first screen's fade-in before any frame is drawn.
		currentScreen.reset();
		
		frameCount = 0;
		fpsWindowStart = System.currentTimeMillis();
		startTime = System.currentTimeMillis();
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		// If the previous frame began 10ms ago, the thread sleeps 6ms; a frame that took 16ms or
		// more continues at once.
		long delta = System.currentTimeMillis() - startTime;
		if (delta < 16) {
			//Keep frames at least 16ms apart (about 60fps).
			try {
				Thread.sleep(16 - delta);
			} catch (InterruptedException e) {
			}
		}
		
		if (needsInit) return;
		
		startTime = System.currentTimeMillis();
		Player gameState = game.getGameState();
		// Captured before update so that a status the screen sets, such as credits returning 1, is
		// detected below.
		int oldStatus = gameState.getStatus();
		currentScreen.update();
		currentScreen.framesPerSecond = framesPerSecond;
		
		/*
		 * The screen is only drawn if update() did not switch the status;
		 * the fade and overlay are rendered either way.
		 */
		if (gameState.getStatus() == oldStatus) {
			currentScreen.draw(gl);
		}
		currentScreen.renderFrame(gl);

		frameCount++;
		long now = System.currentTimeMillis();
		// Once a window reaches at least 1000ms, its frame count becomes the reported rate; for
		// example, 58 frames in 1004ms reports 58.
		if (now - fpsWindowStart >= 1000) {
			framesPerSecond = frameCount;
			frameCount = 0;
			fpsWindowStart = System.currentTimeMillis();
		}
		
		// Status values 1 to 5 map to title, table, tutorial, credits and more-games; any other
		// value keeps the current screen but still resets it.
		if (gameState.getStatus() != oldStatus) {
			switch (gameState.getStatus()) {
				case 1:
					currentScreen = titleScreen;
					break;
				case 2:
					currentScreen = tableScreen;
					break;
				case 3:
					currentScreen = tutorialScreen;
					break;
				case 4:
					currentScreen = creditsScreen;
					break;
				case 5:
					currentScreen = moreGamesScreen;
					break;
			}
			currentScreen.reset();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
	    // Top and bottom are swapped so y grows downward from the top-left corner, in surface
	    // pixels.
	    gl.glOrthof(0, width, height, 0, 1, -1);
	    gl.glMatrixMode(GL10.GL_MODELVIEW);
	    gl.glLoadIdentity();

		// Initialization runs only on the first successful surface change; later size changes only
		// reset the projection.
		if (needsInit) {
			try {
				initialize(gl);
			}  catch (NullPointerException n) {
				n.printStackTrace();
				com.lorlezo.oldmaid.AppContext.handler.sendEmptyMessage(-2);
				return;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			needsInit = false;
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0.1f, 0.1f, 0.1f, 0);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glClearDepthf(1.0f);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        // With LEQUAL, a fragment at the same depth as the stored one passes, so later draws at
        // equal depth replace earlier ones.
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}
}
