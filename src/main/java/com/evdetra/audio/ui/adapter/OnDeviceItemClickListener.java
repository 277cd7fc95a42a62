/*
 * Callback for a device row's connect button, given that row's position.
 */
package com.evdetra.audio.ui.adapter;

public interface OnDeviceItemClickListener
{
	void onDeviceItemClick(int position);
}
