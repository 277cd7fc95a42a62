/*
 * Receives the yes click from ConfirmDialog, together with the dialog to close.
 */
package com.evdetra.audio.ui.dialog;

public interface ConfirmListener {
	public void onConfirm(ConfirmDialog dialog);
}
