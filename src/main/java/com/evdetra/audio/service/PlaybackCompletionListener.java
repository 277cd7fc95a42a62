/*
 * Runs when the local MediaPlayer finishes a track and picks what plays next from the saved play
 * mode. Mode 0 loads the next song in order, 1 repeats the current track, 2 uses
 * getNextSongIdNoLoop, and 3 picks a random entry from the shared song list. While a dialog shows,
 * modes 0 and 2 also ask the speaker to single-listen, mode 1 does so instead of restarting, and
 * mode 3 only shows the loading dialog.
 */
package com.evdetra.audio.service;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import com.evdetra.audio.entity.SongList;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.MediaLoader;
import com.evdetra.audio.utils.PrefsHelper;

import java.util.List;
import java.util.Random;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final MusicService service;
	
	PlaybackCompletionListener(final MusicService service) {
		this.service = service;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// loaded acts as a one-shot skip. A completion that arrives while it is true only resets
		// it, so the next completion is handled normally.
		if (!MediaLoader.getInstance().loaded) {

			Log.i("test", "播放完毕");

			AppContext.getInstance().analyticsEnabled = false;

			Intent intent = new Intent();
			// This broadcast goes out before the mode branch, so it is sent even when nothing new
			// loads.
			intent.setAction("com.evdetra.audio.receiver.BROADCAST_CHANGE_SEEKBAR");
			service.sendBroadcast(intent);

			List<SongList> nums = AppContext.getInstance().songLists;
			service.registerListeners();


			// An unknown mode falls to default and nothing is loaded.
			switch (PrefsHelper.getModel(service)) {
			case 0:
				AppContext.getInstance().lastPlayTime = service.getNextSongId();
				MediaLoader.getInstance().loadByMode(AppContext.getInstance().lastPlayTime,
                        service.service, service.playModeHelper);
				// The speaker is asked to listen to the newly chosen song only after the local
				// load has been started.
				if (AppContext.getInstance().showingDialog) {
					AppContext.getInstance().notificationsEnabled = false;
					service.sendSingleListen();
				}
				break;

			case 1:
				if (AppContext.getInstance().showingDialog) {
					AppContext.getInstance().notificationsEnabled = false;
					service.sendSingleListen();
				} else {
					Log.i("test", "没进去码");
					// With no dialog showing, the same track loops and restarts locally from
					// position 0.
					service.player.setLooping(true);
					service.player.seekTo(0);
					service.player.start();
				}
				break;
			case 2:
				// 非循环播放
				AppContext.getInstance().lastPlayTime = service.getNextSongIdNoLoop();
				MediaLoader.getInstance().loadByMode(AppContext.getInstance().lastPlayTime,
                        service.service, service.playModeHelper);
				// A next id of 0 suppresses the speaker request even when the dialog shows.
				if (AppContext.getInstance().showingDialog
						&& AppContext.getInstance().lastPlayTime != 0) {
					Log.i("test", "再次进入监听");
					AppContext.getInstance().notificationsEnabled = false;
					service.sendSingleListen();
				}
				break;
			case 3:
				if (!AppContext.getInstance().showingDialog) {
					Random rand = new Random();
					// nextInt throws on an empty list. With 5 entries, i is 0 to 4.
					int i = rand.nextInt(nums.size());
					AppContext.getInstance().lastPlayTime = nums.get(i).getSongId();
					MediaLoader.getInstance().loadByMode(AppContext.getInstance().lastPlayTime,
                            service.service, service.playModeHelper);
				} else {
					service.sendDialogChange("正在加载", true);
				}

				break;
			default:
				break;
			}
		} else {
			MediaLoader.getInstance().loaded = false;
		}
	}
}
