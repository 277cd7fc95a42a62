/*
 * Finishes an add or download that SongActionDialog deferred until the song loaded.
 */
package com.evdetra.audio.ui.dialog;

import android.widget.Toast;

import com.evdetra.audio.entity.Song;
import com.evdetra.audio.utils.SongCallback;

class SongLoadCallback implements SongCallback {
    final SongActionDialog dialog;

    SongLoadCallback(SongActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSongReady(Song song) {
        // An id of 0 or less means the song is gone; a toast shows and both pending flags stay
        // set. If both flags are set, only the add runs and returns, leaving pendingDownload set
        // for a later load.
        if (song.getSong_id() > 0L) {
            if (this.dialog.pendingAddToPlaylist) {
                this.dialog.addToPlaylist(this.dialog.toPlayerList(song), song.getLength());
                this.dialog.pendingAddToPlaylist = false;
                return;
            }
            if (this.dialog.pendingDownload) {
                this.dialog.downloadSong(song.getLength());
                this.dialog.pendingDownload = false;
            }
        } else {
            Toast.makeText(this.dialog.getContext(), "当前歌曲已失效", Toast.LENGTH_SHORT).show();
        }
    }
}
