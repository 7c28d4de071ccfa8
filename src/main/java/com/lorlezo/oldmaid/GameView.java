/*
 * Hosts the OpenGL surface and turns touches into game input. Touch points are scaled into a fixed
 * 800×480 space, wrapped as InputEvents and enqueued on the InputQueue that initGame installs in
 * the game context, the same context handed to GameRenderer with the same scale factors. initGame
 * must run before lifecycle calls are passed to the surface and before touches arrive, since
 * onTouchEvent reads the queue from the game.
 */
package com.lorlezo.oldmaid;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.lorlezo.oldmaid.core.AppContext;
import com.lorlezo.oldmaid.input.InputEvent;
import com.lorlezo.oldmaid.input.InputQueue;
import com.lorlezo.oldmaid.screens.GameRenderer;

public class GameView extends GLSurfaceView {
	private final float scaleX, scaleY;
	private Renderer renderer;
	private AppContext game;
	
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Ratios of screen size to the 800×480 space; for example, a 1600×960 display gives 2.0 on
		// both axes.
		scaleX = metrics.widthPixels / 800.0f;
		scaleY = metrics.heightPixels / 480.0f;
	}
	
	public void initGame(AppContext game) {
		this.game = game;
		
		getHolder().addCallback(this);
		setFocusable(true);
		renderer = new GameRenderer(game, scaleX, scaleY);

		// Asks that the GL context be kept while paused, so GL resources can survive a pause.
		setPreserveEGLContextOnPause(true);
		setRenderer(renderer);
		
		game.setInputQueue(new InputQueue());
	}
	
	@Override
	public void onPause() {
		// renderer is set only in initGame; before that no render thread exists, so the pause and
		// resume calls are skipped.
		if (renderer != null) {
			super.onPause();
		}
	}
	
	@Override
	public void onResume() {
		if (renderer != null) {
			super.onResume();
		}
	}
	
	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Dividing by the scale turns screen pixels back into 800×480 units and truncates them:
		// with scale 2.0 a touch at 401,300 becomes 200,150.
		final int x = (int) (event.getX() / scaleX);
		final int y = (int) (event.getY() / scaleY);
		final int action = event.getAction();
		
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			final InputQueue queue = game.getInputQueue();
			
			// The pressed flag lets a press enqueue only one event until ACTION_UP clears the
			// flag.
			if (!queue.isPressed()) {
				final InputEvent e = new InputEvent();
				
				e.x = x;
				e.y = y;
				e.lastX = x;
				e.lastY = y;
				
				queue.enqueue(e);
				
				queue.setPressed(true);
			}
			break;
		}
		case MotionEvent.ACTION_UP:
			game.getInputQueue().setPressed(false);
			break;
		// Every move is enqueued and marked hidden; any other action enqueues nothing.
		case MotionEvent.ACTION_MOVE: {
			InputEvent e = new InputEvent();
			
			e.x = x;
			e.y = y;
			e.lastX = x;
			e.lastY = y;
			e.hidden = true;
			
			game.getInputQueue().enqueue(e);
		}
		}
		
		return true;
	}
}
