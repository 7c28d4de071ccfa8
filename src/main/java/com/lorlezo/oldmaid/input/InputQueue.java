/*
 * Producers add events under the object lock, and the consumer polls for the latest one. The
 * pressed flag is stored apart from the queue.
 */
package com.lorlezo.oldmaid.input;

import java.util.ArrayList;
import java.util.List;

public class InputQueue {
	private final List<InputEvent> events;
	private boolean pressed;
	
	public InputQueue () {
		events = new ArrayList<InputEvent> ();
	}
	
	public synchronized void enqueue (InputEvent event) {
		events.add (event);
	}
	
	/**
	 * Empties the whole queue and returns a new event copied from the last one. If nothing was
	 * queued, x and y stay at −500 and hidden stays false.
	 */
	public InputEvent getEvents () {
		InputEvent aggr;
		synchronized (this) {
			aggr = new InputEvent ();
			aggr.x = -500;
			aggr.y = -500;
			while (!events.isEmpty ()) {
				InputEvent next = events.remove (0);
				aggr.x = next.x;
				aggr.y = next.y;
				aggr.hidden = next.hidden;
				aggr.lastX = next.lastX;
				aggr.lastY = next.lastY;
			}
		}
		return aggr;
	}
	
	public boolean isPressed () {
		return pressed;
	}
	
	public void setPressed (boolean pressed) {
		this.pressed = pressed;
	}
}
