/*
 * Positive-button handler for the update prompt: it dismisses the prompt, then asks AppUpdater to
 * show the progress dialog, which also starts the download.
 */
package com.evdetra.audio.utils;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final AppUpdater updater;
	
	ConfirmClickListener(AppUpdater updater){
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		updater.showDownloadProgress();
	}
}
