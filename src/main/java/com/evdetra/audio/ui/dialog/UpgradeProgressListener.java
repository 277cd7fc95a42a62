/*
 * Forwards each upload progress value it receives to the dialog's UpgradeHandler in arg1, so the
 * UI updates on the handler's thread rather than on the caller's.
 */
package com.evdetra.audio.ui.dialog;

import android.os.Message;

import com.evdetra.audio.utils.ProgressListener;

class UpgradeProgressListener implements ProgressListener {

	final FirmwareUpgradeDialog dialog;

	UpgradeProgressListener(FirmwareUpgradeDialog firmwareUpgradeDialog) {
		this.dialog = firmwareUpgradeDialog;
	}

	@Override
	public void onProgress(int progress) {
		Message msg = new Message();
		msg.arg1 = progress;
		dialog.handler.sendMessage(msg);
		System.out.println("aaaa:" + progress);
	}
}
