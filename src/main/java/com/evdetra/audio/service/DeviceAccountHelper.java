/*
 * Logs the device into the XMPP server, using the notifier's last serial as the user and the
 * password given at construction. It runs as a Runnable that reposts itself on the service's
 * worker handler after a failed attempt. On success it attaches the connection listener, sets
 * login mode 1, copies the last encode into the shared channel id, sends the IP listen request,
 * reports true and closes the loading dialog. If every attempt fails it reports false.
 */
package com.evdetra.audio.service;

import android.util.Log;

import com.evdetra.audio.ui.dialog.LoadingDialogHelper;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.XmppClient;

class DeviceAccountHelper implements Runnable {
	private String openfirePassword;
	private int retryCount;
	final MusicService service;

	public DeviceAccountHelper(MusicService service, String openfirePassword) {
		this.service = service;

		retryCount = 0;
		this.openfirePassword = openfirePassword;
	}

	@Override
	public void run() {
		String openfireUser = service.notifier.getLastSn();

		Log.i("test", openfireUser + "<-- openfireUser openfirePwd -->");

		if (XmppClient.login(openfireUser, openfirePassword)) {
			Log.i("test", "openfrie连接成功--");
			service.attachConnectionListener();

			AppUtil.loginMode = 1;

			AppContext ctxt = AppContext.getInstance();
			ctxt.channelId = service.notifier.getLastEncode();

			Log.i("test", ctxt.channelId + "当前Sn" + service.notifier.getLastSn());
			service.sendIpListen();
			service.resultCallback.onPlayStateChanged(true);
			
			LoadingDialogHelper.dismissLoading();
		} else {
			// retryCount belongs to the instance and is only ever set to 0 in the constructor and
			// incremented here, so one instance makes at most four attempts: the first run, then
			// reposts while the count is 1, 2 and 3.
			retryCount++;

			// retry the login up to three times
			if (retryCount <= 3)
				service.workerHandler
						.postDelayed(DeviceAccountHelper.this, 200L);
			else {
				Log.i("test", "openfrie连接失败");
				service.resultCallback.onPlayStateChanged(false);
			}
		}

	}
}
