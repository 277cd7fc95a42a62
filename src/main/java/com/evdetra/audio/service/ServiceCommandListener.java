/*
 * Receives command results as a numeric status string plus a response id, and acts only on status
 * 253. For that status it sends the icon update with true, then compares the response with the
 * action ids stored on MusicService to find which request finished. Depending on the match, it
 * starts, pauses or stops the local player, closes the loading dialog, or clears one-shot
 * AppContext flags. A response matching no id still triggers the icon update and nothing else.
 */
package com.evdetra.audio.service;

import android.util.Log;

import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.PrefsHelper;

class ServiceCommandListener implements com.evdetra.audio.receiver.CommandListener {

	final MusicService service;
	
	ServiceCommandListener(final MusicService service) {
		this.service = service;
	}
	
	@Override
	public void onCommand(String action, String response) {
		// action must be decimal text; anything else makes parseInt throw before logging.
		int statusCode = Integer.parseInt(action);
		Log.i("test", action + "<----->" + response);
		if (statusCode == 253) {
			service.sendUpdateIconBroadcast(true);
			
			// The ids are tested in this order and the first match wins; a null response throws
			// here.
			if (response.equals(service.playActionId)) {
				Log.i("test", "上下曲进");
				// Playback is not started directly; delayedStartTask is posted to run after 1000
				// ms.
				service.postHandler.postDelayed(service.delayedStartTask, 1000);
				service.sendDialogChange("正在加载", false);
			}

			else if (response.equals(service.seekActionId)) {
				Log.i("test", "seekbar进");
				service.player.start();
				service.sendDialogChange("正在加载", false);
			}
			// 单曲侦听
			else if (response.equals(service.singleActionId)) {
				service.postHandler.postDelayed(service.delayedStartTask, 1000);
				service.sendDialogChange("正在加载", false);
				// cacheEnabled is one-shot: it is cleared before the saved play mode is re-sent,
				// so the mode goes out once per setting.
				if (AppContext.getInstance().cacheEnabled) {
					AppContext.getInstance().cacheEnabled = false;
					service.sendModeChange(PrefsHelper
							.getModel(service));
				}
			}
			// 暂停播放
			else if (response.equals(service.pauseActionId)) {
				Log.i("test", "暂停进");
				service.player.pause();
				service.sendAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR_STATE");
				service.sendDialogChange("正在加载", false);
				// With shuffleEnabled set, the pause is followed at once by a restart and the flag
				// is cleared, so playback keeps running.
				if (AppContext.getInstance().shuffleEnabled) {
					service.player.start();
					AppContext.getInstance().shuffleEnabled = false;
				}
			}
			// 播放
			else if (response.equals(service.playingActionId)) {
				Log.i("test", "播放进");
				service.player.start();
				service.sendDialogChange("正在加载", false);
			}
			// 列表同步成功
			else if (response.equals(service.listActionId)) {
				Log.i("test", "列表同步成功");
				Log.i("test", AppContext.getInstance().downloadOnlyWifi
						+ "正确否");
				// Single listen is requested only when downloadOnlyWifi is false.
				if (!AppContext.getInstance().downloadOnlyWifi) {
					service.sendSingleListen();
				}
			}
			// 声音同步成功
			else if (response.equals(service.seekbarActionId)) {
				Log.i("test", "声音同步成功");
				// The volume held in listenVolume is echoed to the UI once the speaker confirms
				// the sync.
				service.sendControlBroadcast(
						"com.evdetra.audio.receiver.BROADCAST_UPDATE_VOLUME", 0,
						null, 0, service.listenVolume,0);
				if (AppContext.getInstance().repeatEnabled) {
					AppContext.getInstance().repeatEnabled = false;
				}
				service.sendDialogChange("正在加载", false);
			}
			// 清除缓存成功
			else if (response.equals(service.cacheActionId)) {
				Log.i("test", "清除缓存成功");
				// Clearing prepared after the stop makes waiting code treat the player as not
				// ready.
				service.player.stop();
				service.player.setPrepared(false);
				service.sendDialogChange("正在加载", false);
			}
			// 切换模式成功
			else if (response.equals(service.modeActionId)) {
				Log.i("test", "切换模式成功");
			}
			// 同步操作
			else if (response.equals(service.syncActionId)) {
				Log.i("test", "同步操作进");
				service.player.start();
				service.sendDialogChange("正在加载", false);
			}
			// 语音操作成功
			else if (response.equals(service.voiceActionId)) {
				Log.i("test", "语音操作进");
				service.player.pause();
			}
			// 获取当前歌曲状态
			else if (response.equals(service.currentSongActionId)) {
				Log.i("test", "获取当前歌曲状态进");
				service.sendDialogChange("正在加载", false);
			}
			// 设备当前状态监听
			else if (response.equals(service.deviceStateActionId)) {
				Log.i("test", "成功进入获取设备当前状态监听");
			} else if (response.equals(service.ipActionId)) {
				Log.i("test", "获取IP成功");
			}
		}
	}
}
