/*
 * Holds a button's position, size, images and hover and visible flags; the size is taken from the
 * main image's region when the button is built.
 */
package com.lorlezo.oldmaid.j;

import com.lorlezo.oldmaid.render.AtlasLoader;
import com.lorlezo.oldmaid.render.SpriteQuad;

public class ButtonSprite {
	public int x, y, w, h;
	public SpriteQuad image, hoverImage;
	public boolean hovered, visible;
	public ButtonSprite(String image, AtlasLoader atlas) {
		this.image = atlas.getRegion(image, true);
		this.w = this.image.w;
		this.h = this.image.h;
		visible = true;
	}
}
