/*
 * Plays a tapped recently played entry. The entry is added to playerStore if not yet stored and
 * recorded as the last played id. When a network is available, the player is reset and
 * MusicPlayerActivity opens with the entry's name, author and length.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;

class RecentlyPlayedItemClickListener implements AdapterView.OnItemClickListener {
    final RecentlyPlayerActivity activity;

    RecentlyPlayedItemClickListener(RecentlyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        this.activity.playerList.get(position).getMusicId();
        // playerStore is checked by music id and source together, so each pair is inserted at most
        // once and repeated taps add no duplicates.
        if (!this.activity.playerStore.exists(this.activity.playerList.get(position).getMusicId(), this.activity.playerList.get(position).getSource()))
            this.activity.playerStore.insert(this.activity.playerList.get(position).getMusicId(), this.activity.playerList.get(position).getMusicName(), this.activity.playerList.get(position).getMusicAuthor(), this.activity.playerList.get(position).getTime(), this.activity.playerList.get(position).getSource());
        AppContext.getInstance().lastPlayTime = this.activity.playerList.get(position).getMusicId();
        // The store insert and lastPlayTime are set before this check, so they take effect even
        // when playback is refused with the no-network toast.
        if (AppContext.isNetworkAvailable(this.activity.getBaseContext())) {
            AppContext.getInstance().notificationsEnabled = true;
            AppContext.getInstance().downloadOnlyWifi = false;
            this.activity.sendBroadcastAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR");
            AppUtil.resetPlayer();
            // The extras come from the same playerList entry at position that was stored above, so
            // the player screen shows the entry that was just recorded.
            this.activity.startActivity(new Intent(this.activity.getBaseContext(), MusicPlayerActivity.class).putExtra("songName", this.activity.playerList.get(position).getMusicName()).putExtra("singer", this.activity.playerList.get(position).getMusicAuthor()).putExtra("length", this.activity.playerList.get(position).getTime()));
        } else {
            Toast.makeText(this.activity.getBaseContext(), "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }
}
