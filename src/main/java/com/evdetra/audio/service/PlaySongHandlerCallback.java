/*
 * Handles play messages. When what is 1, it unpacks song details from the data bundle and reports
 * a play event. Any other what is treated as the speaker being used elsewhere: login mode becomes
 * 4, the encoded channel is marked offline and local playback is paused. It always returns false,
 * so the Handler's own handleMessage still runs.
 */
package com.evdetra.audio.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.ls.dm.security.DmSecurity;

class PlaySongHandlerCallback implements Handler.Callback {

	final MusicService service;
	
	PlaySongHandlerCallback(final MusicService service) {
		this.service = service;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			long songid = msg.getData().getLong("songid");
			String songName = msg.getData().getString("songName");
			String songSinger = msg.getData().getString("songSinger");
			String songLogo = msg.getData().getString("songLogo");
			int timelen = msg.getData().getInt("time");
			// Bundle getters give 0 or null for absent keys, so a missing field is reported as
			// empty.
			int amount = msg.getData().getInt("source");
			service.reportPlayEvent(songid, songName, songSinger,
					songLogo, timelen, amount);
		} else {
			Toast.makeText(service.getApplicationContext(), "检测到音响在其他地方使用，请重新登录",
					Toast.LENGTH_SHORT).show();
			AppUtil.loginMode = 4;
			service.notifier.updateState(0, DmSecurity.encode(AppContext.getInstance().channelId));
			service.sendUpdateIconBroadcast(false);
			// The play-icon broadcast is sent only when a pause actually happened.
			if (service.player.isPlaying()) {
				service.player.pause();
				service.sendControlBroadcast(
						"com.evdetra.audio.receiver.BROADCAST_UPDATE_PLAYICON", 0,
						null, 0, 0, 1);
			}
		}
		return false;
	}

}
