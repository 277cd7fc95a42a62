/*
 * Turns Ixrilin connect state changes into handler messages for IxrilinConfigDialog. SUCCESS
 * schedules IpFetchTask one second later on a one-shot Timer, ONGOING only logs, and any other
 * non-null state sends message 2, the fail page.
 */
package com.evdetra.audio.ui.dialog;

import android.os.Message;
import android.util.Log;

import com.ixrilin.api.IxrilinResult;
import com.ixrilin.api.ConnectListener;
import com.ixrilin.api.ConnectState;

import java.util.Timer;
import java.util.TimerTask;

class IxrilinConnectStateListener implements ConnectListener {

	final IxrilinConfigDialog dialog;

	IxrilinConnectStateListener(IxrilinConfigDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onStateChanged(ConnectState mConnectState, float secondsLeft,
			IxrilinResult ixrilinResult) {
		Log.d("dm", "mConnectState = " + mConnectState + ";secondsLeft = "
				+ secondsLeft);
		// A null state is ignored.
		if (mConnectState != null) {
			System.out.println("mConnectState:" + mConnectState);
			if (mConnectState.equals(ConnectState.SUCCESS)) {
				System.out.println(ixrilinResult.getIpAddress() + "IP地址" + "------->");
				// Each success gets its own Timer, and the finally cancels it so its thread ends
				// even if posting the message throws.
				final Timer timer = new Timer();
				final IpFetchTask ipTask = new IpFetchTask(this, ixrilinResult);
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						try {
							ipTask.run();
						} finally {
							timer.cancel();
						}
					}
				},
						1000);
			} else if (mConnectState.equals(ConnectState.ONGOING)) {
				Log.i("test", "连接中");
			} else {
				Message message = new Message();
				message.what = 2;
				dialog.handler.sendMessage(message);
			}
		}

	}
}
