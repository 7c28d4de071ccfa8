package com.lorlezo.oldmaid.render;

public class TextSpec
{
	public int styleId;
	public int colorId;
	public String text;
	public int size;
	public int outlineX;
	public int outlineY;
	public float angle;
	public Rectangle rect;
	public Rectangle shadowRect;

	/**
	 * rect and shadowRect are copied, so later changes to the caller's rectangles have no effect.
	 * A null rect throws; a null shadowRect leaves the field null.
	 */
	public TextSpec(int style, int color, String text, int size, Rectangle rect, int outlineX, int outlineY, float angle, Rectangle shadowRect)
	{
		this.styleId = style;
		this.colorId = color;
		this.text = text;
		this.size = size;
		this.outlineX = outlineX;
		this.outlineY = outlineY;
		this.angle = angle;
		this.rect = new Rectangle(rect);
		if (shadowRect != null)
			this.shadowRect = new Rectangle(shadowRect);
	}
}
