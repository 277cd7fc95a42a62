/*
 * Relays each status code from the music service to DeviceDialog's handler as arg1, where
 * ConnectMessageHandler processes it on the handler's thread.
 */
package com.evdetra.audio.ui.dialog;

import android.os.Message;
import android.util.Log;

import com.evdetra.audio.service.OnStatusListener;

class StateForwarder implements OnStatusListener {
	StateForwarder(DeviceDialog dialog) {
		this.dialog = dialog;
	}

	final DeviceDialog dialog;

	@Override
	public void onStatusChanged(int code) {

		Log.i("test", code + "当前状态");
		Message msg = new Message();
		msg.arg1 = code;
		dialog.handler.sendMessage(msg);

	}
}
