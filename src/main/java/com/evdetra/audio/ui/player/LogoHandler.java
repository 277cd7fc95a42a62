/*
 * Main-thread handler that receives the Drawable built by LogoLoaderThread and sets it as the
 * player's bottom bar background.
 */
package com.evdetra.audio.ui.player;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class LogoHandler extends Handler {

	final MusicSongLogoActivity activity;

	LogoHandler(MusicSongLogoActivity activity) {
		this.activity = activity;

	}

	public void handleMessage(Message msg) {

		Drawable bitmap = (Drawable) msg.obj;
		// A null drawable or a missing host activity makes the message a no-op.
		if (bitmap == null || (MusicPlayerActivity) activity.getActivity() == null) {
			return;
		} else {
			// 加载Logo
			((MusicPlayerActivity) activity.getActivity()).bottomBar.setBackgroundDrawable(bitmap);
		}

	};
}
