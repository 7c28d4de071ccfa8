/*
 * Models one playing card: its rank and suit, where it is on screen, and a small animation state.
 * Card(id) fixes rank and suit. moveTo starts a slide and startFlip starts a turn-over. update
 * advances whichever is active by one step per call. Status 0 is idle, 1 is sliding toward a
 * target and 2 is spinning, so callers such as Game poll getStatus to wait for animations to end.
 */
package com.lorlezo.oldmaid.cards;

public class Card implements Comparable<Card> {
	private int suit;
	private int value;
	public int id;
	public float x;
	public float y;
	private float dx;
	private float dy;
	private float targetX;
	private float targetY;
	public int angle;
	private int status;
	private boolean faceUp;
	public boolean matched;
	
	/**
	 * Suit is id / 13 and value is id % 13, so id 27 gives suit 2 and value 1, which toString
	 * prints as "S2".
	 */
	public Card (int id) {
		this.id = id;
		suit = id / 13;
		value = id % 13;
		
		status = 0;
	}
	
	/**
	 * Snaps the card onto its target and goes idle once both remaining distances fit within one
	 * step, so the card never overshoots.
	 */
	private boolean arrive () {
		if (Math.abs (x - targetX) <= Math.abs (dx) && Math.abs (y - targetY) <= Math.abs (dy)) {
			x = targetX;
			y = targetY;
			dx = 0;
			dy = 0;
			status = 0; //arrived
		}
		return false;
	}
	
	private void move () {
		x += dx;
		y += dy;
	}
	
	/**
	 * Turns 3 degrees per update. After 30 updates it reaches 90, jumps to 270 and turns face up.
	 * After 30 more it reaches 360, which resets it to 0 and stops the flip.
	 */
	private void spin () {
		int previous = angle;
		angle += 3;
		// turn the card over once it passes edge-on
		if (previous < 90 && angle >= 90) {
			angle += 180;
			faceUp = true;
		}
		if (angle >= 360) {
			angle = 0;
			status = 0;
		}
	}
	
	public void startFlip () {
		if (!faceUp) {
			status = 2;
		}
	}
	
	public void update () {
		switch (status) {
		case 1: //move
			move ();
			if (arrive ()) {
				status = 0;
			}
			break;
		case 2: //flip
			spin ();
			break;
		}
	}
	
	public int getSuit () {
		return suit;
	}
	
	public boolean isFaceUp () {
		return faceUp;
	}
	
	@Override
	public int compareTo (Card o) {
		if (value < o.value) {
			return -1;
		} else if (value > o.value) {
			return 1;
		}
		if (suit < o.suit) {
			return -1;
		}
		return 1;
	}
	
	@Override
	public boolean equals (Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof Card)) {
			return false;
		}
		Card c = (Card) other;
		return (c.getValue () == value) && (c.getSuit () == suit);
	}

	public int getStatus () {
		return status;
	}

	public int getValue () {
		return value;
	}
	
	@Override
	public int hashCode () {
		return id;
	}

	public void setFaceUp (boolean faceUp) {
		this.faceUp = faceUp;
	}

	/**
	 * Divides the offset by the Manhattan distance and then multiplies by 18, so each step covers
	 * 18 pixels as |dx| + |dy|. From (0,0) to (30,40), c is 70, giving dx ≈ 7.71 and dy ≈ 10.29.
	 */
	public void moveTo (int x, int y) {
		this.targetX = x;
		this.targetY = y;
		
		dx = (this.x - this.targetX);
		dy = (this.y - this.targetY);
		double c = Math.abs (dx) + Math.abs (dy);
		if (c != 0) {
			dx = (float) ((-dx) / c);
			dy = (float) ((-dy) / c);	
		} else {
			dx = 0;
			dy = 0;
		}
		dx *= 18;
		dy *= 18;
		status = 1;
	}

	public void reset () {
		faceUp = false;
		matched = false;
		
		dx = 0;
		dy = 0;
		angle = 0;
		status = 0;
	}
	
	@Override
	public String toString () {
		switch (suit) {
		case 0:
			return "C" + (value + 1);
		case 1:
			return "H" + (value + 1);
		case 2:
			return "S" + (value + 1);
		}
		return "D" + (value + 1);
	}
}
