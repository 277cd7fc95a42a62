/*
 * Packs a non-null Track into a Message bundle under "song", with type "xima", and sends it to the
 * collection activity's handler. CollectSongMessageHandler reads any type other than "xiami" as a
 * Track. A null track sends nothing.
 */
package com.evdetra.audio.ui;

import android.os.Bundle;
import android.os.Message;

import com.evdetra.audio.entity.Track;
import com.evdetra.audio.utils.TrackCallback;

class XimaTrackCallback implements TrackCallback {
    final MyCollectActivity activity;

    XimaTrackCallback(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrackReady(Track track) {
        if (null != track) {
            Message msg =Message.obtain();
            Bundle data = new Bundle();
            data.putSerializable("song", track);
            data.putString("type", "xima");
            msg.setData(data);
            activity.handler.sendMessage(msg);
        }
    }
}
