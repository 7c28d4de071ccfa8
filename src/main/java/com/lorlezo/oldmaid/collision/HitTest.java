/*
 * Tests whether a released touch, treated as a 5×5 box at its point, overlaps a button sprite that
 * is not hovered.
 */
package com.lorlezo.oldmaid.collision;

import com.lorlezo.oldmaid.j.ButtonSprite;
import com.lorlezo.oldmaid.j.TouchPoint;

public class HitTest extends Collision {
	public static boolean hits (ButtonSprite sprite, TouchPoint touch) {
		if (touch.pressed) {
			return false;
		}
		
		int ex1 = sprite.x;
		int ey1 = sprite.y;
		int w1 = sprite.w;
		int h1 = sprite.h;
		int ex2 = touch.x;
		int ey2 = touch.y;
		int w2 = 5;
		int h2 = 5;
		
		return !sprite.hovered ? overlaps (ex1, ey1, w1, h1, ex2, ey2, w2, h2) : false;
	}
}
