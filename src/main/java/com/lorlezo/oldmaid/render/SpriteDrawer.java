/*
 * Draws a solid-colored rectangle by resizing one shared static quad whose atlas id stays 0, so
 * SpriteBatch.flush renders it untextured.
 */
package com.lorlezo.oldmaid.render;

public class SpriteDrawer
{
	private static final SpriteQuad rect;
	private static final AtlasRegion scratchRegion;

	static
	{
		rect = new SpriteQuad();
		scratchRegion = new AtlasRegion();
	}

	public static void drawSprite(int x, int y, int width, int height, float r, float g, float b, float a, SpriteBatch batch)
	{
		scratchRegion.w = width;
		scratchRegion.h = height;

		rect.setRegion(scratchRegion);
		batch.setColor(r, g, b, a);
		batch.draw(rect, x, y);
	}
}
