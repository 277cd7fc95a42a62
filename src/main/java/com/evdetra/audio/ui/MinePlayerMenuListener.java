/*
 * Title-bar handler for the mine screen. The player button sets downloadOnlyWifi, broadcasts the
 * seek-bar action and opens the music player. The message button opens the message list, and the
 * menu button toggles the main activity's sliding menu.
 */
package com.evdetra.audio.ui;

import android.content.Intent;

import com.evdetra.audio.ui.message.MessageListActivity;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.wight.HomeListener;

class MinePlayerMenuListener implements HomeListener {
    final MineActivity activity;

    MinePlayerMenuListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerClick() {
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
