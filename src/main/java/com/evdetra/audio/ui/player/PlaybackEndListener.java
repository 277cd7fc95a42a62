/*
 * Reacts to playback end by resetting the player screen's UI. When the showingDialog flag is set,
 * it also has the service send a pause state.
 */
package com.evdetra.audio.ui.player;

import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.utils.AppContext;

class PlaybackEndListener implements PlaybackEndCallback {
	final MusicPlayerActivity activity;

	PlaybackEndListener(MusicPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPlaybackEnd() {

			activity.resetUi();
		
			if (AppContext.getInstance().showingDialog) {
				MainActivity.musicService.getService().sendPlayState("pause");
			}
	}
}
