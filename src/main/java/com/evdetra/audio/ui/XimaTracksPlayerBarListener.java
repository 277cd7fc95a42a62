/*
 * Player-bar listener for XimaTracksActivity. The second button sets AppContext.downloadOnlyWifi,
 * sends the seek-bar broadcast and opens MusicPlayerActivity. Back finishes the activity through
 * ActivityStackManager.
 */
package com.evdetra.audio.ui;

import android.content.Intent;

import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.ActivityStackManager;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.wight.BackListener;

class XimaTracksPlayerBarListener implements BackListener {
	
	final XimaTracksActivity activity;
	
	XimaTracksPlayerBarListener(XimaTracksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSecondClick() {
		AppContext.getInstance().downloadOnlyWifi = true;
		// The broadcast is sent before MusicPlayerActivity is started.
		activity.sendBroadcastAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR");
		activity.startActivity(new Intent(activity.getBaseContext(), MusicPlayerActivity.class));
	}

	@Override
	public void onBackClick() {
		ActivityStackManager.getInstance().finishActivity(activity);
	}
}
