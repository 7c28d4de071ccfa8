/*
 * Dialog button listener that ends the app by killing its own process; the not-ready dialog uses
 * it for its OK button.
 */
package com.lorlezo.oldmaid;

import android.content.DialogInterface;

class KillProcessListener implements android.content.DialogInterface.OnClickListener {
	final OldMaidActivity activity;
	
	KillProcessListener(OldMaidActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
