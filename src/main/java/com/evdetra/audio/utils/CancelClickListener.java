/*
 * Negative-button handler for the update prompt; it only dismisses the dialog, so no download
 * starts.
 */
package com.evdetra.audio.utils;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final AppUpdater updater;
	
	CancelClickListener(AppUpdater updater){
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
