/*
 * Implements HomeListener for the title bar of FoundMusicActivity. Each of the three callbacks
 * becomes one action on the activity: starting the player, starting the message list, or toggling
 * the sliding menu owned by mainActivity.
 */
package com.evdetra.audio.ui;

import android.content.Intent;

import com.evdetra.audio.ui.message.MessageListActivity;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.wight.HomeListener;

/**
 * Title bar actions of FoundMusicActivity: opens the player, opens the
 * message list or toggles the menu of the main activity.
 */
class FoundMusicActionListener implements HomeListener {
    final FoundMusicActivity activity;

    FoundMusicActionListener(FoundMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerClick() {
        // Sets the app-wide downloadOnlyWifi flag and sends the seek bar broadcast before the
        // player activity is started.
        AppContext.getInstance().downloadOnlyWifi = true;
        activity.sendBroadcastAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR");
        activity.startActivity(new Intent(activity.getActivity(), MusicPlayerActivity.class));
    }

    @Override
    public void onMessageClick() {
        activity.startActivity(new Intent(activity.getActivity(), MessageListActivity.class));
    }

    @Override
    public void onMenuClick() {
        activity.mainActivity.getSlidingMenu().toggle();
    }
}
