/*
 * Once configuration reports the serial number ready, starts auto-login again with the saved login
 * type, the DeviceDialog's context and its device store.
 */
package com.evdetra.audio.ui.dialog;

import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.PrefsHelper;

class ReconnectCallback implements ConfigCallback {
	ReconnectCallback(DeviceDialog dialog) {
		this.dialog = dialog;
	}

	final DeviceDialog dialog;

	@Override
	public void onSnReady() {
		AppUtil.autoLogin(PrefsHelper.getLoginType(dialog.context), dialog.context,
				dialog.deviceStore);
	}
}
