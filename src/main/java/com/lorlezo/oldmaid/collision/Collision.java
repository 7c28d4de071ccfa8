/*
 * Tests whether two rectangles, each spanning x..x+w−1 and y..y+h−1, share any pixel.
 */
package com.lorlezo.oldmaid.collision;

public class Collision {
	public static boolean overlaps (int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		return x1 + w1 - 1 >= x2 && x2 + w2 - 1 >= x1 &&
			y1 + h1 - 1 >= y2  && y2 + h2 - 1 >= y1;
	}
}
