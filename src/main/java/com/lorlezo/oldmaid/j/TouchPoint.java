/*
 * One touch sample: a screen position and whether it is pressed.
 */
package com.lorlezo.oldmaid.j;

public class TouchPoint {
	public int x, y;
	public boolean pressed;
	public TouchPoint(int x, int y, boolean pressed) {
		this.x = x;
		this.y = y;
		this.pressed = pressed;
	}
}
