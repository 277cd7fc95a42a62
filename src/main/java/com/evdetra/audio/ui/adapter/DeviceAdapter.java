/*
 * Binds a list of Device entries to rows that show connection status, serial code, a rounded logo
 * and a connect button. getView reuses rows through DeviceViewHolder. It treats a device with
 * state 1 as connected, which disables its button, and enables the button in every other case. A
 * button click goes through a DeviceClickListener, which carries the row position to the listener
 * given to setListener. The adapter also owns a DeviceHandler and keeps the most recently created
 * DeviceDao in connector, which that handler reads when it gets a message.
 */
package com.evdetra.audio.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.entity.Device;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.evdetra.audio.utils.ImageUtils;

import java.util.List;

public class DeviceAdapter extends BaseAdapter
{
	Context context;
	/**
	 * Package-visible so that DeviceClickListener can reach it. It must be set before any connect
	 * button is clicked, because the click handler calls it without a check.
	 */
	OnDeviceItemClickListener listener;
	/**
	 * Replaced on every getView call and read by DeviceHandler, so it stays null until at least
	 * one row has been bound.
	 */
	DeviceDao connector;
	/**
	 * Created with the no-argument Handler constructor, so it binds to the looper of the thread
	 * that builds the adapter. That thread must therefore have a looper, as the main thread does.
	 */
	private Handler handler = new DeviceHandler(this);	
	private LayoutInflater inflater;
	/**
	 * Package-visible so that DeviceHandler can look up a device by the position carried in a
	 * message.
	 */
	List<Device> devices;
	/**
	 * One options object is shared by all rows: loading and error placeholders, memory and disk
	 * caching, and rounded corners with a 500-pixel radius.
	 */
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
			.showImageOnLoading(R.drawable.loading).showImageForEmptyUri(R.drawable.ic_error)
			.showImageOnFail(R.drawable.ic_error).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(500)).build();

	public DeviceAdapter(Context context, List<Device> devices)
	{
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.devices = devices;
	}

	public void setListener(OnDeviceItemClickListener listener)
	{
		this.listener = listener;
	}

	/**
	 * An old list other than the new one is emptied before the new one is taken, so a caller still
	 * holding it sees it cleared.
	 */
	public void updateDevices(List<Device> devices)
	{
		// Passing the list already held skips the clear, which would otherwise empty the very data
		// about to be shown.
		if (this.devices != devices)
		{
			this.devices.clear();
		}
		this.devices = devices;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return devices.size();
	}

	@Override
	public Object getItem(int position)
	{
		return devices.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id comes from the entity's _id rather than from the row position.
		return devices.get(position).get_id();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DeviceViewHolder holder = null;
		// Views are inflated and their children looked up only for a new row; a recycled row
		// already carries its holder in the view tag.
		if (convertView == null)
		{
			holder = new DeviceViewHolder(this);
			convertView = inflater.inflate(R.layout.item_device, null);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.logo = (ImageView) convertView.findViewById(R.id.logo);
			holder.snCode = (TextView) convertView.findViewById(R.id.snCode);
			holder.connectButton = (Button) convertView.findViewById(R.id.connect);
			convertView.setTag(holder);
		}
		else
		{
			holder = (DeviceViewHolder) convertView.getTag();
		}
		// A fresh DeviceDao is made on each bind and replaces the previous one in connector.
		connector = new DeviceDao(context);
		// Both branches set the text, the enabled state and the background, so a recycled row
		// never keeps its earlier look.
		if (devices.get(position).getState() == 1)
		{
			holder.status.setText("设备已连接");
			holder.connectButton.setEnabled(false);
			holder.connectButton.setBackgroundColor(context.getResources()
					.getColor(R.color.item_not_click));
		}
		else
		{
			holder.status.setText("设备未连接");
			holder.connectButton.setEnabled(true);
			holder.connectButton.setBackgroundColor(context.getResources()
					.getColor(R.color.light_blue));
		}
		// A new listener on each bind captures this row's position and replaces the one left from
		// the view's previous use.
		holder.connectButton.setOnClickListener(new DeviceClickListener(this, position));
		holder.snCode.setText(devices.get(position).getSnCode());
		ImageUtils.displayImage(devices.get(position).getLogo(), holder.logo, displayOptions);
		return convertView;
	}
}
