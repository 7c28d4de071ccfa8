/*
 * Handles a cancelled name dialog: in a private-game mode (any nonzero mode) it clears the room
 * name, and in every mode it resets pending input to 0.
 */
package com.lorlezo.oldmaid;

import android.content.DialogInterface;

class NameDialogCancelListener implements DialogInterface.OnCancelListener {
	final OldMaidActivity activity;
	final int mode;
	
	NameDialogCancelListener(OldMaidActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		if (mode != 0) {
			activity.gameState.setRoomName(null);
		}
		
		activity.gameState.setPendingInput(0);
		dialog.cancel();
	}
}
