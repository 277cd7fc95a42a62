/*
 * Packs a non-null Song into a Message bundle under "song", with type "xiami", and sends it to the
 * collection activity's handler. The keys match the ones CollectSongMessageHandler reads. A null
 * song sends nothing.
 */
package com.evdetra.audio.ui;

import android.os.Bundle;
import android.os.Message;

import com.evdetra.audio.entity.Song;
import com.evdetra.audio.utils.SongCallback;

class XiamiSongCallback implements SongCallback {
    final MyCollectActivity activity;

    XiamiSongCallback(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSongReady(Song song) {
        if (null != song) {
            Message msg = Message.obtain();
            Bundle data = new Bundle();
            data.putSerializable("song", song);
            data.putString("type", "xiami");
            msg.setData(data);
            activity.handler.sendMessage(msg);
        }
    }
}
