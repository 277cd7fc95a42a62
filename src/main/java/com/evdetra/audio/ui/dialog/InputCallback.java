/*
 * Receives the raw text of InputDialog when its button is pressed.
 */
package com.evdetra.audio.ui.dialog;

public interface InputCallback {
	public void onTextSubmitted(String text);
}
