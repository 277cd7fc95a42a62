/*
 * Applies connect and serial-query results to IxrilinConfigDialog on the handler's thread. Message
 * 1 retries the serial query for an IP address, 2 shows the fail page, and 3 stops the countdown
 * and shows the success page.
 */
package com.evdetra.audio.ui.dialog;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

class ConfigHandler extends Handler {
	
	final IxrilinConfigDialog configDialog;

	ConfigHandler(IxrilinConfigDialog configDialog) {
		this.configDialog = configDialog;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// Caps the query at five tries. SnQueryCallback resets fetchCount to 0 on success.
			if (configDialog.fetchCount < 5) {
				String interAddress = (String) message.obj;
				Log.i("test", "获取到的IP是" + interAddress);
				configDialog.querySn(interAddress);
				configDialog.fetchCount = configDialog.fetchCount + 1;
			}
			break;
		case 2:
			configDialog.hideAllLayouts();
			configDialog.failLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			if (configDialog.countdownTimer != null) {
				configDialog.countdownTimer.cancel();
				configDialog.progressRing.resetProgress();
				configDialog.firstTick = true;
			}
			configDialog.hideAllLayouts();
			configDialog.successLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}
