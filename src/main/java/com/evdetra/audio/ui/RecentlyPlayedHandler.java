/*
 * Turns a message carrying a song into a share dialog. The bundle's "type" decides whether its
 * "song" entry is read as a Song or a Track; the collect dialog is then dismissed, and ShareDialog
 * opens with that item's name, play url, artist and cover.
 */
package com.evdetra.audio.ui;

import android.os.Handler;
import android.os.Message;

import com.evdetra.audio.entity.Song;
import com.evdetra.audio.entity.Track;
import com.evdetra.audio.ui.dialog.ShareDialog;

class RecentlyPlayedHandler extends Handler {
    final RecentlyPlayerActivity activity;

    RecentlyPlayedHandler(RecentlyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        String type = message.getData().getString("type");
        // Only the exact value "xiami" takes the Song branch. Every other type is cast to Track,
        // so the "song" entry must match its type.
        if (type.equals("xiami")) {
            // 虾米歌曲
            Song song = (Song) message.getData().getSerializable(
                    "song");
            this.activity.collectDialog.dismiss();
            new ShareDialog(this.activity, song.getSong_name(),
                    song.getListen_file(), song.getSingers(),
                    song.getLogo(), 2).show();
        } else {
            // 喜马拉雅歌曲
            Track track = (Track) message.getData().getSerializable(
                    "song");
            this.activity.collectDialog.dismiss();
            new ShareDialog(this.activity, track.getTitle(),
                    track.getPlay_url_64(), track.getNickname(),
                    track.getCover_url_large(), 2).show();
        }
    }
}
