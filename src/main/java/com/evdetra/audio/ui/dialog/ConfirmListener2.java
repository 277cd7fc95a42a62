/*
 * Single-method callback signalling a confirmation, with no arguments.
 */
package com.evdetra.audio.ui.dialog;

public interface ConfirmListener2 {
	public void onConfirm();

}
