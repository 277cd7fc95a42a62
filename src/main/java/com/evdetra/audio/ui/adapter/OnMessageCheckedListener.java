/*
 * Callback for a message checkbox change, keyed by message id and carrying the new checked state.
 */
package com.evdetra.audio.ui.adapter;

public interface OnMessageCheckedListener
{
	void onMessageCheckedChange(long id, boolean checked);
}
