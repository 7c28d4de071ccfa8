/*
 * Mutable record of a sprite's pixel rectangle, corner texture coordinates and GL texture id.
 */
package com.lorlezo.oldmaid.render;

public class AtlasRegion
{
	public int x;
	public int y;
	public int w;
	public int h;
	public float coordX1;
	public float coordY1;
	public float coordX2;
	public float coordY2;
	public int atlasId;

	public AtlasRegion()
	{
	}
}
