/*
 * Single-method callback signalling a cancel event, with no arguments.
 */
package com.evdetra.audio.ui.dialog;

public interface CancelListener {
	public void onCancel();
}
