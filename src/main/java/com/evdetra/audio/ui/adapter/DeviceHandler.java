/*
 * Handles messages for a DeviceAdapter. When arg1 is 0 it starts connecting to the device at list
 * position arg2, and for any other arg1 it shows an offline toast. Connecting shows a loading
 * dialog, sets the global playing flag, records the device's serial code through the adapter's
 * DeviceDao, and then auto-logs in with the stored login type.
 */
package com.evdetra.audio.ui.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.LoadingDialog;
import com.evdetra.audio.utils.PrefsHelper;

class DeviceHandler extends Handler
{
	final DeviceAdapter adapter;

	DeviceHandler(DeviceAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.arg1 == 0)
		{
			LoadingDialog.showLoading(this.adapter.context, "正在连接");
			AppUtil.isPlaying = true;
			int loginType = PrefsHelper.getLoginType(this.adapter.context);
			// Relies on connector, which is only set once getView has run at least once.
			this.adapter.connector.updateLast(this.adapter.devices.get(msg.arg2).getSnCode(), 0);
			AppUtil.autoLogin(loginType, this.adapter.context, this.adapter.connector);
		}
		else
		{
			Toast.makeText(this.adapter.context, "当前音响已离线，请重新配置网络", Toast.LENGTH_SHORT).show();
		}
	}
}
