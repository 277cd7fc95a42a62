/*
 * Applies a seek percentage once the player is ready, re-posting itself on the UI handler every
 * 100 ms until isPrepared is true. It then seeks, moves the bar, resumes playback through the
 * service, sets the button and bar for the mode, and closes the loading dialog.
 */
package com.evdetra.audio.ui.player;

import android.util.Log;

import com.evdetra.audio.R;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.dialog.LoadingDialogHelper;
import com.evdetra.audio.utils.AppContext;

class SeekRunnable implements Runnable {
	int progress = 0;
	final MusicPlayerActivity activity;

	int mode = 0;

	public SeekRunnable(MusicPlayerActivity activity, int progress,
			int music_state) {
		this.activity = activity;
		this.progress = progress;
		this.mode = music_state;
	}

	@Override
	public void run() {

		Log.i("test", "2---");
		if (MainActivity.musicService.getPlayer().isPrepared()) {
			Log.i("test", "进到run方法没呀");
			int totalDuration = MainActivity.musicService.getPlayer().mediaPlayer
					.getDuration();
			// progress is a percentage: a total of 180000 ms with a progress of 25 seeks to 45000
			// ms.
			MainActivity.musicService.getPlayer().mediaPlayer
					.seekTo((int) (totalDuration * (progress / 100.0)));
			activity.progressBar.setProgress(progress);
			// Mode 0 shows the play icon and disables the bar, and mode 1 shows pause and enables
			// it. Any other mode only seeks and resumes.
			if (mode == 0) {

				activity.playPauseButton
						.setImageResource(R.drawable.btn_music_play);
				AppContext.getInstance().updateChecked = true;
				MainActivity.musicService.getService().resumePlayback();
				// 禁用进度条
				activity.progressBar.setEnabled(false);
			} else if (mode == 1) {

				activity.playPauseButton
						.setImageResource(R.drawable.btn_music_pause);
				MainActivity.musicService.getService().resumePlayback();
				activity.progressBar.setEnabled(true);
			}

			LoadingDialogHelper.dismissLoading();

		} else {

			activity.uiHandler.postDelayed(this, 100);
		}
	}

}
