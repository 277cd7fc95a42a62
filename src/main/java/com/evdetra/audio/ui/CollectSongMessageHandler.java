/*
 * Turns a fetched item into a share dialog on the handler's thread. Type "xiami" is read as a Song
 * and any other type as a Track. In both cases the collect dialog is dismissed and a ShareDialog
 * is built from the item's name, play URL, artist and cover image.
 */
package com.evdetra.audio.ui;

import android.os.Handler;
import android.os.Message;

import com.evdetra.audio.entity.Song;
import com.evdetra.audio.entity.Track;
import com.evdetra.audio.ui.dialog.ShareDialog;

class CollectSongMessageHandler extends Handler {
    final MyCollectActivity activity;

    CollectSongMessageHandler(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each message must carry a "type" string; XiamiSongCallback and XimaTrackCallback always
        // set one.
        if (msg.getData().getString("type").equals("xiami")) {
            Song song = (Song) msg.getData().getSerializable("song");
            activity.collectDialog.dismiss();
            ShareDialog shareDialog = new ShareDialog(activity,
                    song.getSong_name(), song.getListen_file(), song.getSingers(), song.getLogo(), 2);
            shareDialog.show();
        } else {
            Track xima = (Track) msg.getData().getSerializable("song");
            activity.collectDialog.dismiss();
            ShareDialog shareDialog = new ShareDialog(activity,
                    xima.getTitle(), xima.getPlay_url_64(), xima.getNickname(), xima.getCover_url_large(), 2);
            shareDialog.show();
        }
    }
}
