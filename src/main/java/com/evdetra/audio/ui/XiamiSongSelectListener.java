/*
 * Receives a resolved Song and either plays it or passes it on for sharing, depending on
 * activity.searching. While searching, a song id of 0 is rejected with a toast. Otherwise the song
 * is stored under source 1 if new, set as last played, and MusicPlayerActivity opens. When not
 * searching, the Song is posted to activity.handler with type "xiami".
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.evdetra.audio.entity.Song;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.SongCallback;

class XiamiSongSelectListener implements SongCallback {
	final PersonSearchActivity activity;

	XiamiSongSelectListener(PersonSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSongReady(Song song) {
		if (this.activity.searching) {
			if (song.getSong_id() == 0L) {
				Toast
						.makeText(this.activity.getBaseContext(), "当前歌曲已失效",
								1).show();
			} else {
				String singers = song.getSingers();
				// Only the first name in the ";"-separated singers is stored and shown; for
				// example, "A;B" gives "A".
				String[] singerNames = singers.split(";");
				if (!this.activity.playerStore.exists(song.getSong_id(),
						1)) {
					this.activity.playerStore.insert(song.getSong_id(),
							song.getSong_name(), singerNames[0],
							song.getLength(), 1);
				}
				AppContext.getInstance().lastPlayTime = song.getSong_id();
				AppContext.getInstance().notificationsEnabled = true;
				AppContext.getInstance().downloadOnlyWifi = false;
				AppUtil.resetPlayer();
				// searching is cleared only on this play path, so a rejected id-0 song leaves it
				// set for the next callback.
				this.activity.searching = false;
				this.activity
						.sendBroadcastAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR");
				this.activity.startActivity(new Intent(this.activity
						.getBaseContext(), MusicPlayerActivity.class).putExtra(
						"songName", song.getSong_name()).putExtra(
						"singer", singerNames[0]).putExtra("length",
						song.getLength()));
			}
		} else {
			Message message = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putSerializable("song", song);
			bundle.putString("type", "xiami");
			message.setData(bundle);
			this.activity.handler.sendMessage(message);
		}
	}
}
