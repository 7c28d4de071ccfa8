/*
 * Holds a pair of integer coordinates, open to code in this package.
 */
package com.lorlezo.oldmaid.cards;

class Point {
	int x, y;
}
