/*
 * Keeps the given text renderer and starts with an empty, untyped item list.
 */
package com.lorlezo.oldmaid.core;

import com.lorlezo.oldmaid.render.TextRenderer;

import java.util.ArrayList;
import java.util.List;

public class Deck {
	private final List<Object> items;
	private final TextRenderer font;
	
	public Deck(TextRenderer font) {
		this.font = font;
		items = new ArrayList<>();
	}
}
