/*
 * Mutable integer rectangle with a zeroing constructor and a field-by-field copy constructor.
 */
package com.lorlezo.oldmaid.render;

public class Rectangle
{
	public int x;
	public int y;
	public int w;
	public int h;

	public Rectangle()
	{
		x = y = w = h = 0;
	}

	public Rectangle(Rectangle r)
	{
		this.x = r.x;
		this.y = r.y;
		this.w = r.w;
		this.h = r.h;
	}
}
