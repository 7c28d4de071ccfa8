/*
 * Stores one sprite's four corners as (x,y,z) in the order (0,0), (w,0), (0,h), (w,h). The UVs map
 * corner 0 to (coordX1, coordY1) and corner 3 to (coordX2, coordY2). setRegion writes only the
 * four width and height slots and leaves the rest, including every z, as they were.
 */
package com.lorlezo.oldmaid.render;

public class SpriteQuad
{
	public final float vertices[];
	public final float texCoords[];

	public int w;
	public int h;
	private int atlasId;
	public boolean rotated;

	public SpriteQuad()
	{
		vertices = new float[3 * 4];  // 4 vertices of (x, y, z)
		texCoords = new float[2 * 4]; // 4 vertices of (u, v)
	}

	public void setRegion(final AtlasRegion region)
	{
		w = region.w;
		h = region.h;

		vertices[3] = w;
		vertices[7] = h;
		vertices[9] = w;
		vertices[10] = h;

		texCoords[0] = region.coordX1;
		texCoords[1] = region.coordY1;
		texCoords[2] = region.coordX2;
		texCoords[3] = region.coordY1;
		texCoords[4] = region.coordX1;
		texCoords[5] = region.coordY2;
		texCoords[6] = region.coordX2;
		texCoords[7] = region.coordY2;

		this.atlasId = region.atlasId;
	}

	public int getAtlasId()
	{
		return atlasId;
	}

	public SpriteQuad(final AtlasRegion region)
	{
		this();
		setRegion(region);
	}
}
