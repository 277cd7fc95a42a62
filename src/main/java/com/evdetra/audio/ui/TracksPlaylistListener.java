/*
 * When the collect dialog reports done, dismisses it on XimaTracksActivity and opens a ShareDialog
 * for the PlayerList entry captured at construction, passing its name, URL, author and image URL.
 */
package com.evdetra.audio.ui;

import com.evdetra.audio.entity.PlayerList;
import com.evdetra.audio.ui.dialog.DoneListener;
import com.evdetra.audio.ui.dialog.ShareDialog;

class TracksPlaylistListener implements DoneListener {
	
	final XimaTracksActivity activity;
	private final PlayerList playerList;

	TracksPlaylistListener(XimaTracksActivity activity, PlayerList playerList) {
		this.activity = activity;
		this.playerList = playerList;
	}

	@Override
	public void onDone() {
		activity.collectDialog.dismiss();
        ShareDialog shareDialog = new ShareDialog(activity, playerList.getMusicName(), playerList.getNetUrl(),
                playerList.getMusicAuthor() , playerList.getMusicImgUrl(), 2);
        shareDialog.show();
	}
	
}
