/*
 * Called by SnQueryCallback once the device serial number has been stored.
 */
package com.evdetra.audio.ui.dialog;

public interface ConfigCallback {
	public void onSnReady();
}
