/*
 * Single-method callback signalling that some work is done, no arguments.
 */
package com.evdetra.audio.ui.dialog;

public interface DoneListener {
	public void onDone();
}
