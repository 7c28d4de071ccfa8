/*
 * Cancel button of the name dialog, with the same effect as cancelling: a nonzero mode clears the
 * room name, and pending input always returns to 0.
 */
package com.lorlezo.oldmaid;

import android.content.DialogInterface;

class NameDialogNegativeListener implements DialogInterface.OnClickListener {
	final OldMaidActivity activity;
	final int mode;
	
	NameDialogNegativeListener(OldMaidActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (mode != 0) {
			activity.gameState.setRoomName(null);
		}
		
		activity.gameState.setPendingInput(0);
		dialog.cancel();
	}
}
