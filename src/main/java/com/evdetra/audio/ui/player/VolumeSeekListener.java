/*
 * Routes volume-bar changes to the local device or to a remote listener. Without showingDialog,
 * each user drag step and the final release set the volume through the service. With it set, drag
 * steps are ignored, and only the release passes the level to listenVoiceVolume and then to
 * setProgress.
 */
package com.evdetra.audio.ui.player;

import android.util.Log;
import android.widget.SeekBar;

import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.utils.AppContext;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final MusicPlayerActivity activity;

	VolumeSeekListener(MusicPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		if (fromUser) {
			// The value is read from the bar itself; during a user drag it equals the progress
			// argument.
			int review = seekBar.getProgress();
			if (!AppContext.getInstance().showingDialog) {
				// 设置系统音量
				MainActivity.musicService.getService().setVolume(review);
			}

		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {


	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();

		Log.i("volume", "什么时候进这里");

		if (AppContext.getInstance().showingDialog) {

			Log.i("volume", seekBar.getProgress() + "<---onStopTrackingTouch进度");
			// 获取拖动条的进度，给远端设置音量
			MainActivity.musicService.getService().listenVoiceVolume(seekBar.getProgress());

			// 获取该设备的音量给本地设置进度条
			MainActivity.musicService.getService().setProgress(
					seekBar.getProgress());
		} else {
			MainActivity.musicService.getService().setVolume(seekBar.getProgress());
			// 设置系统音量
		}

	}
}
