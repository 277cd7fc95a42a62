/*
 * Posts the IP address from a successful Ixrilin connect result to IxrilinConfigDialog's handler
 * as message 1, which starts the serial-number query.
 */
package com.evdetra.audio.ui.dialog;

import android.os.Message;

import com.ixrilin.api.IxrilinResult;

import java.util.TimerTask;

class IpFetchTask extends TimerTask {
	final IxrilinConnectStateListener listener;
	private final IxrilinResult result;

	IpFetchTask(IxrilinConnectStateListener acsl,
			IxrilinResult ixrilinResult) {
		this.listener=acsl;
		result = ixrilinResult;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		message.obj = result.getIpAddress();
		listener.dialog.handler.sendMessage(message);
	}
}
