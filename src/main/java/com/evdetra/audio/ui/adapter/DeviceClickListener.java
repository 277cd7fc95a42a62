/*
 * Forwards a connect-button click to the adapter's device listener, passing the row position that
 * was captured when the row was bound.
 */
package com.evdetra.audio.ui.adapter;

import android.view.View;

class DeviceClickListener implements View.OnClickListener
{
	final DeviceAdapter adapter;
	private final int position;

	DeviceClickListener(DeviceAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		adapter.listener.onDeviceItemClick(position);
	}
}
