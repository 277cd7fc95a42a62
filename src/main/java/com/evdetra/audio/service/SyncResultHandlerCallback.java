/*
 * Reports a device sync result. When what is 9 the speaker is offline: login mode becomes 2, the
 * encoded channel is marked offline and the icon is updated. Every other code shows a retry toast.
 * Both paths close the loading dialog, and returning false lets the Handler's own handling run.
 */
package com.evdetra.audio.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.ls.dm.security.DmSecurity;

class SyncResultHandlerCallback implements Handler.Callback {

	final MusicService service;
	
	SyncResultHandlerCallback(final MusicService service) {
		this.service = service;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 9) {
			Log.i("test", "设备已经离线,请重连音响");
			Toast.makeText(service,
					"设备已经离线,请重连音响", Toast.LENGTH_SHORT).show();
			AppUtil.loginMode = 2;
			service.notifier.updateState(0, DmSecurity.encode(AppContext.getInstance().channelId));
			service.sendUpdateIconBroadcast(false);
			service.sendDialogChange("正在加载", false);
		} else {
			Log.i("test", "设备同步失败");
			Toast.makeText(service, "设备同步失败,请重试",
					Toast.LENGTH_SHORT).show();
			service.sendDialogChange("正在加载", false);
		}
		return false;
	}

}
