/*
 * Caches the child views of one device row, so that DeviceAdapter can rebind a recycled row
 * without repeating findViewById lookups.
 */
package com.evdetra.audio.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class DeviceViewHolder
{
	final DeviceAdapter adapter;
	public Button connectButton;
	public TextView status;
	public ImageView logo;
	public TextView snCode;

	public DeviceViewHolder(DeviceAdapter adapter)
	{
		this.adapter = adapter;
	}
}
