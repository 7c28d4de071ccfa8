/*
 * Holds one player's session settings: device id, room name and game mode. It also keeps screen
 * flags, a pending input code and a fade effect. Apart from the back flag, every member only
 * stores or returns a value.
 */
package com.lorlezo.oldmaid.cards;

import com.lorlezo.oldmaid.render.Fade;

public class Player {
	private String deviceId;
	private String roomName;
	private int mode;
	
	private boolean active;
	private boolean backPressed;
	private int pendingInput;
	private final Fade fade;
	private boolean interstitialShown;
	private int status;
	
	public Player () {
		fade = new Fade ();
	}
	
	public void setDeviceId (String deviceId) {
		this.deviceId = deviceId;
	}
	
	public void setRoomName (String roomName) {
		this.roomName = roomName;
	}
	
	public void setPendingInput (int pendingInput) {
		this.pendingInput = pendingInput;
	}
	
	public void setGameMode (int mode) {
		this.mode = mode;
	}
	
	/**
	 * Fade in and fade out pass the same arguments except the last flag, which is true for fading
	 * in.
	 */
	public void startFadeIn () {
		fade.start (0, 0, 0, 15, true);
	}
	
	public void startFadeOut () {
		fade.start (0, 0, 0, 15, false);
	}
	
	public int getPendingInput () {
		return pendingInput;
	}
	
	public Fade getFade () {
		return fade;
	}
	
	public int getMode () {
		return mode;
	}
	
	public String getDeviceId () {
		return deviceId;
	}
	
	public String getRoomName () {
		return roomName;
	}
	
	public boolean isActive () {
		return active;
	}
	
	/**
	 * Reading the flag also clears it, so one back press is reported only once.
	 */
	public boolean isBackPressed () {
		boolean pressed = backPressed;
		backPressed = false;
		return pressed;
	}
	
	public boolean isInterstitialShown () {
		return interstitialShown;
	}
	
	public int getStatus () {
		return status;
	}

	public void setActive (boolean active) {
		this.active = active;
	}
	
	public void setBackPressed (boolean backPressed) {
		this.backPressed = backPressed;
	}
	
	public void setInterstitialShown (boolean interstitialShown) {
		this.interstitialShown = interstitialShown;
	}
	
	public void setStatus (int status) {
		this.status = status;
	}
}
