/*
 * Acts on connection-state messages for a DeviceDialog. An arg1 of 0 dismisses the dialog, shows a
 * loading dialog, turns playback on, records the device as last used and starts auto-login. Any
 * other arg1 shows an offline toast.
 */
package com.evdetra.audio.ui.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.LoadingDialog;
import com.evdetra.audio.utils.PrefsHelper;

class ConnectMessageHandler implements Handler.Callback {
	ConnectMessageHandler(DeviceDialog dialog) {
		this.dialog = dialog;
	}

	final DeviceDialog dialog;

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.arg1 == 0) {
			dialog.dismiss();
			LoadingDialog.showLoading(dialog.context, "正在连接");
			AppUtil.isPlaying = true;
			int loginType = PrefsHelper.getLoginType(dialog.context);
			dialog.deviceStore.updateLast(dialog.device.getSnCode(), 0);
			AppContext.getInstance().channelId = dialog.deviceStore.getLastEncode();
			AppUtil.autoLogin(loginType, dialog.context, dialog.deviceStore);
		} else {
			Toast.makeText(dialog.context, "当前音响已离线，请重新配置网络", Toast.LENGTH_SHORT).show();
		}
		// Returning false lets the Handler's own handleMessage run too, which does nothing for a
		// plain Handler.
		return false;
	}
}
