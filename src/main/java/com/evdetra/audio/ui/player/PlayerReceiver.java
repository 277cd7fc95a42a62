/*
 * Routes the player's broadcasts to the MusicPlayerActivity it was built with. It matches on the
 * intent action in one else-if chain, so at most one branch runs. Branches update the seek bar and
 * elapsed time, the volume bar, the quality, play and mode icons, and the loading dialog, and they
 * reset the screen after logout. A full state report resumes the last song and schedules a seek.
 */
package com.evdetra.audio.ui.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.dialog.LoadingDialogHelper;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;

/**
 * 播放器接收传来的广播时的处理。
 */
class PlayerReceiver extends BroadcastReceiver {

	final MusicPlayerActivity playerActivity;

	PlayerReceiver(MusicPlayerActivity playerActivity) {
		this.playerActivity = playerActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 歌曲信息广播
		if ("com.evdetra.audio.receiver.BROADCAST_MUSICINFO".equals(intent.getAction())) {
			// Stored in a static field, and 0 when the extra is missing. fetchSongInfo then uses
			// the song id that the play-state branch saved.
			AppUtil.sessionType = intent.getIntExtra("songType", 0);
			playerActivity.dispatchMusicInfo(intent, AppUtil.sessionType);
			playerActivity.fetchSongInfo(AppContext.getInstance().lastPlayTime);

			// 进度条的更新
		} else if ("com.evdetra.audio.receiver.BROADCAST_PLAYER_SEEKBAR".equals(intent.getAction())) {
			// Ignores updates until the player reports that it is prepared.
			if (MainActivity.musicService.getPlayer().isPrepared()) {
				int currentMilliSecond = intent.getIntExtra("player_seekbar", 0);
				// Percent of the track: 30000 ms of 240000 ms is 12.5, cut to 12. If getDuration
				// returned 0, the double division gives NaN or Infinity, which the cast turns into
				// 0 or Integer.MAX_VALUE.
				int newProgress = (int) (currentMilliSecond / (MainActivity.musicService.getPlayer()
						.getDuration() * 1.0) * 100);
				int currentSecond = currentMilliSecond / 1000;
				// Anything under one second counts as 0 and disables dragging.
				if (currentSecond == 0) {
					playerActivity.progressBar.setEnabled(false);
				} else {
					playerActivity.progressBar.setEnabled(true);
				}

				playerActivity.currentTimeView.setText(AppUtil
						.formatTime(currentSecond));
				playerActivity.progressBar.setProgress(newProgress);
				playerActivity.progressBar
						.setOnSeekBarChangeListener(playerActivity.seekListener);
			}
			// 音量的更新值
		} else if ("com.evdetra.audio.receiver.BROADCAST_UPDATE_VOLUME".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			int newVolume = bundle.getInt("update_volume");
			playerActivity.volumeBar.setProgress(newVolume);

			Log.i("volume", newVolume+"--->BROADCAST_UPDATE_VOLUME");

			// 更新品质图标
		} else if ("com.evdetra.audio.receiver.BROADCAST_UPDATE_ICON".equals(intent.getAction())) {
			// A missing extra counts as false and shows the normal-quality icon.
			if (intent.getBooleanExtra("update_icon", false)) {
				playerActivity.qualityIcon.setImageResource(R.drawable.quality_hd);
			} else {
				playerActivity.qualityIcon.setImageResource(R.drawable.quality_normal);
			}

			// 更新播放图标
		} else if ("com.evdetra.audio.receiver.BROADCAST_UPDATE_PLAYICON".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			int nowPlayStatus = bundle.getInt("update_playicon");
			// Status 0 shows the play button; every other value shows pause.
			if (nowPlayStatus == 0) {
				playerActivity.playPauseButton
						.setImageResource(R.drawable.btn_play);
			} else {
				playerActivity.playPauseButton
						.setImageResource(R.drawable.btn_pause);
			}
		} else if ("com.evdetra.audio.receiver.BROADCAST_SEEKBAR_STATE".equals(intent.getAction())
				&& !MainActivity.musicService.getPlayer().isPlaying()) {
			// Both SEEKBAR_STATE branches share one action. This one runs when the player is not
			// playing, and because && tests the action first, isPlaying is queried only for this
			// action. Otherwise the next branch enables the bar.
			playerActivity.progressBar.setEnabled(false);
		} else if ("com.evdetra.audio.receiver.BROADCAST_SEEKBAR_STATE".equals(intent.getAction())) {
			playerActivity.progressBar.setEnabled(true);
		} else if ("com.evdetra.audio.receiver.BROADCAST_PLAER_STATE".equals(intent.getAction())) {
			Log.i("test", "----------刷新进来没");

			// 后台播放器返回的状态
		} else if ("com.evdetra.audio.receiver.BROADCAST_PLAY_STATE".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			int PlayState_Volume = bundle.getInt("Volume");
			int PlayState_Model = bundle.getInt("PlayModel");
			int PlayState_Status = bundle.getInt("PlayStatus");
			int PlayState_Progress = bundle.getInt("Progress");
			long PlayState_SongID = bundle.getLong("SongID");

			/**
			 * 音量更新：百分比换算为15级音量
			 */
			int gearVoume = (int) (15 * (PlayState_Volume / 100.0));
			// Maps a percent to 15 steps, truncating: 100 gives 15, 99 gives 14 and 50 gives 7.
			// The bar then shows the volume read back from the service.
			MainActivity.musicService.getService().setVolume(gearVoume);
			playerActivity.volumeBar.setProgress(MainActivity.musicService.getService().getVolume());
			Log.i("volume", MainActivity.musicService.getService().getVolume()+"--->BROADCAST_PLAY_STATE");

			/**
			 * 播放模式图标设置：
			 */
			playerActivity.updateModeIcon(PlayState_Model);

			/**
			 * 抓取上一次的歌曲
			 */
			if (PlayState_SongID > 0) {
				// 保存到AppContext中
				AppContext.getInstance().lastPlayTime = PlayState_SongID;

				// The song id, as a string, goes out as the play_path extra, so the play request
				// names the song by its id.
				playerActivity.sendExtraBroadcast("play_path", AppContext
						.getInstance().lastPlayTime + "",
						"com.evdetra.audio.receiver.BROADCAST_PLAY_MUSIC");
			} else {
				// 当前没有正在播放的歌曲时关闭加载框并提示
				LoadingDialogHelper.dismissLoading();
				Toast.makeText(context, "当前没有正在播放的歌曲",
						Toast.LENGTH_SHORT).show();
			}

			// Only a positive progress schedules SeekRunnable, one second later on the activity's
			// UI handler, together with the reported status.
			if (PlayState_Progress > 0) {
				Log.i("test", "1---");
				SeekRunnable lrcAcquisition = new SeekRunnable(
						playerActivity, PlayState_Progress, PlayState_Status);
				playerActivity.uiHandler.postDelayed(lrcAcquisition, 1000);
			}
		}
		/**
		 * 根据广播显示或关闭加载框
		 */
		else if ("com.evdetra.audio.receiver.BROADCAST_DIALOG_CHANGE".equals(intent.getAction())) {
			boolean isShow = intent.getBooleanExtra("isShow", false);
			String msg = intent.getStringExtra("msg");
			Log.i("test", msg + "--0000000000-" + isShow);
			if (isShow) {
				LoadingDialogHelper.showLoading(context, msg);
			} else {
				LoadingDialogHelper.dismissLoading();
			}
		} 
		else if ("com.evdetra.audio.receiver.BROADCAST_CHANGE_SEEKBAR".equals(intent.getAction())) {
			Log.i("test", "应该进来了吧--BROADCAST_CHANGE_SEEKBAR");
			playerActivity.progressBar.setProgress(0);
			playerActivity.currentTimeView.setText("00:00");
			playerActivity.progressBar.setEnabled(false);
		}
		/**
		 * 注销后重置界面
		 */
		else if ("com.evdetra.audio.receiver.BROADCAST_LOGINOUT".equals(intent.getAction())) {
			playerActivity.resetUi();
		}
	}

}
