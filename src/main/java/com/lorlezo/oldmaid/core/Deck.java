package com.lorlezo.oldmaid.core;

import com.lorlezo.oldmaid.render.TextRenderer;

import java.util.ArrayList;
import java.util.List;

public class Deck {
	private final List<Object> items;
	private final TextRenderer table;
	
	public Deck(TextRenderer table) {
		this.table = table;
		items = new ArrayList<>();
	}
}
