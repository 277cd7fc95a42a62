/*
 * Plays an item tapped in the collection list. It records the item in the friend adapter if absent
 * and marks it as last played. When a network is available, it resets the player, broadcasts the
 * seek-bar action and opens the player with the song's name, singer and length.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Toast;

import com.evdetra.audio.entity.PlayerList;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;

class CollectItemClickListener implements AdapterView.OnItemClickListener {
    final MyCollectActivity activity;

    CollectItemClickListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        PlayerList list = (PlayerList) adapter.getItem(position);
        long itemId = list.getMusicId();
        // The exists check is keyed on both id and source, so the same item is never inserted
        // twice.
        if(!activity.friendAdapter.exists(itemId, list.getSource())){
            activity.friendAdapter.insert(itemId,list.getMusicName(),list.getMusicAuthor(),list.getTime(),list.getSource());
        }

        // lastPlayTime is set before the network check, so it changes even when playback is
        // refused.
        AppContext.getInstance().lastPlayTime = itemId;
        boolean networyOK = AppContext.isNetworkAvailable(activity.getBaseContext());

        if (networyOK) {
            // These are global AppContext flags. This path sets downloadOnlyWifi to false, while
            // the player buttons in MinePlayerMenuListener and MyCollectClickListener set it to
            // true.
            AppContext.getInstance().notificationsEnabled = true;
            AppContext.getInstance().downloadOnlyWifi = false;

            AppUtil.resetPlayer();
            activity.sendAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR");

            activity.startActivity(new Intent(activity.getBaseContext(),
                    MusicPlayerActivity.class).putExtra("songName", list.getMusicName())
                    .putExtra("singer", list.getMusicAuthor()).putExtra("length", list.getTime()));
        } else {
            Toast.makeText(activity.getBaseContext(), "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        }
    }
}
