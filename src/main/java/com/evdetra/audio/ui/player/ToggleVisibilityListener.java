/*
 * Click handler that flips the player's lyric layout between GONE and VISIBLE. A layout in any
 * other state, such as INVISIBLE, is left unchanged. The host activity must be attached, because
 * getActivity() is cast and used without a check.
 */
package com.evdetra.audio.ui.player;

import android.view.View;

class ToggleVisibilityListener implements View.OnClickListener {
	final MusicSongLogoActivity activity;

	ToggleVisibilityListener(MusicSongLogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (((MusicPlayerActivity) activity.getActivity()).lrcLayout.getVisibility() == View.GONE) {
			((MusicPlayerActivity) activity.getActivity()).lrcLayout.setVisibility(View.VISIBLE);

		} else if (((MusicPlayerActivity) activity.getActivity()).lrcLayout.getVisibility() == View.VISIBLE) {
			((MusicPlayerActivity) activity.getActivity()).lrcLayout.setVisibility(View.GONE);

		}

	}
}
