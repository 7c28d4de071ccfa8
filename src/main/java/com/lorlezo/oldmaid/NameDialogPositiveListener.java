/*
 * Confirm button of the name dialog: a nonzero mode stores the trimmed text as the room name, mode
 * 0 stores it as the player name, and pending input is reset to 0 either way.
 */
package com.lorlezo.oldmaid;

import android.content.DialogInterface;
import android.widget.EditText;

class NameDialogPositiveListener implements DialogInterface.OnClickListener {
	final OldMaidActivity activity;
	final int mode;
	final EditText nameInput;
	
	NameDialogPositiveListener(OldMaidActivity activity, int mode, EditText nameInput) {
		this.activity = activity;
		this.mode = mode;
		this.nameInput = nameInput;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (mode != 0) {
			activity.gameState.setRoomName(nameInput.getText().toString().trim());
		} else {
			activity.playerData.setPlayerName(nameInput.getText().toString().trim());
			
			// A name that trims to empty falls back to "Player", so the stored player name is
			// never empty.
			if (activity.playerData.getPlayerName().length() == 0) {
				activity.playerData.setPlayerName("Player");
			}
		}
		
		activity.gameState.setPendingInput(0);
	}
}
