/*
 * Immutable size, texture coordinates and GL texture id of one sheet image, which
 * AtlasLoader.createRegion copies into an AtlasRegion.
 */
package com.lorlezo.oldmaid.render;

public class SheetEntry
{
	public final int atlasId;
	public final int width;
	public final int height;
	public final float coordX1;
	public final float coordY1;
	public final float coordX2;
	public final float coordY2;

	public SheetEntry(int atlas, int w, int h, float x1, float y1, float x2, float y2)
	{
		atlasId = atlas;
		width = w;
		height = h;
		coordX1 = x1;
		coordY1 = y1;
		coordX2 = x2;
		coordY2 = y2;
	}
}
