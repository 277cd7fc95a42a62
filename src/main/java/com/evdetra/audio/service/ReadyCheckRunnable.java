/*
 * Reposts itself on the service handler every 1000 ms until the XMPP client reports a connection,
 * and logs the state on each run.
 */
package com.evdetra.audio.service;

import android.util.Log;

import com.evdetra.audio.utils.XmppClient;

class ReadyCheckRunnable implements Runnable {
	
	final MusicService service;
	
	ReadyCheckRunnable(final MusicService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		// 未连接时每秒重新检查一次
		if (!XmppClient.isConnected()) {
			service.handler.postDelayed(this, 1000);
		}
		Log.i("test", XmppClient.isConnected() + "isTrue");
	}
}
