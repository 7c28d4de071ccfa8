/*
 * Holds the settings of one text draw: style, color, string, size, alignment, angle and
 * rectangles. Both rectangles are copied, so later changes to the caller's objects don't reach it;
 * shadowRect stays null when none is given.
 */
package com.lorlezo.oldmaid.render;

public class TextSpec
{
	public int styleId;
	public int colorId;
	public String text;
	public int size;
	public int alignX;
	public int alignY;
	public float angle;
	public Rectangle rect;
	public Rectangle shadowRect;

	public TextSpec(int style, int color, String text, int size, Rectangle rect, int alignX, int alignY, float angle, Rectangle shadowRect)
	{
		this.styleId = style;
		this.colorId = color;
		this.text = text;
		this.size = size;
		this.alignX = alignX;
		this.alignY = alignY;
		this.angle = angle;
		this.rect = new Rectangle(rect);
		if (shadowRect != null)
			this.shadowRect = new Rectangle(shadowRect);
	}
}
