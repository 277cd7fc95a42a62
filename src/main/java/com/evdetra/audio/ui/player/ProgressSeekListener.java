/*
 * Turns progress-bar drags into seeks. While the player is prepared, each change converts the bar
 * position into a millisecond offset and, for user drags, shows the matching time. Releasing the
 * bar sends that offset to the service when showingDialog is set, and seeks the local MediaPlayer
 * when it is prepared.
 */
package com.evdetra.audio.ui.player;

import android.widget.SeekBar;

import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;

/**
 * 播放进度监听器
 */
class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Last computed seek target in milliseconds, read when the drag ends; it stays at its old
	 * value if no change happened while prepared.
	 */
	int progress;
	final MusicPlayerActivity activity;

	ProgressSeekListener(MusicPlayerActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int tempProgress,
			boolean fromUser) {

		if (MainActivity.musicService.getPlayer().isPrepared()) {
			// Example: a duration of 200000 ms with the bar at 30 of a maximum of 100 gives
			// 200000*30/100 = 60000 ms.
			progress = MainActivity.musicService.getPlayer().getDuration()
					* tempProgress / seekBar.getMax();
			activity.lastMode = tempProgress;
			// The same position in seconds assumes a bar maximum of 100: 200000*0.3/1000 = 60.0.
			// timeFormat's output is passed to parseInt, so it has to be whole digits.
			double durationSeconds = MainActivity.musicService.getPlayer().mediaPlayer
					.getDuration()
					* (tempProgress / 100.0) / 1000;
			int currentTimeSecond = Integer.parseInt(activity.timeFormat.format(durationSeconds));

			if (fromUser) {
				String currentTime = AppUtil
						.formatTime(currentTimeSecond);
				activity.currentTimeView.setText(currentTime);

			}

		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		if (AppContext.getInstance().showingDialog) {
			MainActivity.musicService.getService().seekProgress(progress);
		}
		if (MainActivity.musicService.getPlayer().isPrepared()) {
			MainActivity.musicService.getPlayer().mediaPlayer.seekTo(progress);
		}

	}
}
