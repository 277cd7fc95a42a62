/*
 * Last step of the openFireLogin chain. When the music service reports true, it enables sound
 * mode, stores state 1 with a serial derived from channelId through DeviceDao, and sends the
 * login-success broadcast. A false report does nothing.
 */
package com.evdetra.audio.utils;

import android.content.Context;

import com.evdetra.audio.service.OnPlayStateListener;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.ls.dm.security.SecurityRandom;

class OpenFireLoginListener implements OnPlayStateListener {
	private final OpenFireLoginCallback loginCallback;
	private final DeviceDao listener;
	private final Context context;

	OpenFireLoginListener(OpenFireLoginCallback loginCallback,DeviceDao listener,Context context) {
		this.loginCallback = loginCallback;
		this.listener=listener;
		this.context=context;
	}

	@Override
	public void onPlayStateChanged(boolean playState) {
		if (playState == true) {
					MainActivity.musicService.getService().enableSoundMode();
					String sn=SecurityRandom.generate(AppContext.getInstance().channelId);
					// 保存用户登录状态
					listener.updateState(1, sn);
					//发送登录成功广播
					AppUtil.sendLoginSuccessBroadcast(context);
		}

	}
}
