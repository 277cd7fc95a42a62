/*
 * Whichever dialog button is clicked, it closes the dialog and sets the owning AppUpdater's
 * cancelled flag to true.
 */
package com.evdetra.audio.utils;

import android.content.DialogInterface;

/**
 * 监听对话框里面的button点击事件
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
	final AppUpdater	owner;

	DialogDismissListener(AppUpdater updater) {
		owner = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.cancelled = true;
	}

}
