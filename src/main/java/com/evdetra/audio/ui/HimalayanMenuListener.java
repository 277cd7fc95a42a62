/*
 * Handles the title-bar buttons of HimalayanFragmentActivity. Player opens MusicPlayerActivity,
 * message opens MessageListActivity, and menu toggles the main activity's sliding menu.
 */
package com.evdetra.audio.ui;

import android.content.Intent;

import com.evdetra.audio.ui.message.MessageListActivity;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.wight.HomeListener;

class HimalayanMenuListener implements HomeListener {
    private final HimalayanFragmentActivity activity;

    HimalayanMenuListener(HimalayanFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerClick() {
        // Before the player opens, downloadOnlyWifi is set on the app context and the seek-bar
        // action is broadcast through the activity.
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
        // Unlike HomeMenuListener, this leaves the touch mode unchanged.
        activity.mainActivity.getSlidingMenu().toggle();
    }
}
