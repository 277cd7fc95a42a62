/*
 * Forwards a logo URL delivered through the LogoListener callback to the player's logo fragment,
 * which loads it.
 */
package com.evdetra.audio.ui.player;

import com.evdetra.audio.receiver.LogoListener;

//logo接收的广播，
class PlayerStateReceiverListener implements LogoListener {
	final MusicPlayerActivity activity;

	PlayerStateReceiverListener(MusicPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLogoUrl(String url) {

		activity.logoFragment.loadLogo(url);

	}
}
