package com.lorlezo.oldmaid.cards;

import com.lorlezo.oldmaid.render.Fade;

public class Player {
	private String label;
	private String subtitle;
	private int index;
	
	private boolean active;
	private boolean pending;
	private int count;
	private final Fade fade;
	private boolean highlighted;
	private int status;
	
	public Player () {
		fade = new Fade ();
	}
	
	public void setLabel (String label) {
		this.label = label;
	}
	
	public void setSubtitle (String subtitle) {
		this.subtitle = subtitle;
	}
	
	public void setPendingInput (int count) {
		this.count = count;
	}
	
	public void setGameMode (int index) {
		this.index = index;
	}
	
	/**
	 * Both fades run over 15 frames. The flag selects the direction.
	 */
	public void startFadeIn () {
		fade.start (0, 0, 0, 15, true);
	}
	
	public void startFadeOut () {
		fade.start (0, 0, 0, 15, false);
	}
	
	public int getPendingInput () {
		return count;
	}
	
	public Fade getFade () {
		return fade;
	}
	
	public int getMode () {
		return index;
	}
	
	public String getGameType () {
		return label;
	}
	
	public String getSubtitle () {
		return subtitle;
	}
	
	public boolean isActive () {
		return active;
	}
	
	/**
	 * Reading clears the flag, so each pending request is reported once.
	 */
	public boolean isBackPressed () {
		boolean p = pending;
		pending = false;
		return p;
	}
	
	public boolean isHighlighted () {
		return highlighted;
	}
	
	public int getStatus () {
		return status;
	}

	public void setActive (boolean active) {
		this.active = active;
	}
	
	public void setPending (boolean pending) {
		this.pending = pending;
	}
	
	public void setHighlighted (boolean highlighted) {
		this.highlighted = highlighted;
	}
	
	public void setStatus (int status) {
		this.status = status;
	}
}
