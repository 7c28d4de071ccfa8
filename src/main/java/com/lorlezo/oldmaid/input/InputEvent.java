/*
 * Carries a pointer position, its previous position and a hidden flag; all coordinates start at
 * −500.
 */
package com.lorlezo.oldmaid.input;

public class InputEvent {
	public int x;
	public int y;
	public int lastX;
	public int lastY;
	public boolean hidden;
	
	public InputEvent () {
		x = -500;
		y = -500;
		lastX = -500;
		lastY = -500;
	}
	
	@Override
	public String toString () {
		return (x + ":" + y);
	}
}
