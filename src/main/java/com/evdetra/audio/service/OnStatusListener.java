/*
 * Single callback taking an integer status; message type 54 feeds it.
 */
package com.evdetra.audio.service;

public interface OnStatusListener {

	void onStatusChanged(int status);
}
