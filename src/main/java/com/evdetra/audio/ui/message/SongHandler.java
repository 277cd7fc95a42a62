/*
 * Runs on the detail screen's handler when a Song or Track is ready. It records the item in the
 * local song store once and sets it as the last played id. If the network is up, it also resets
 * the player and opens MusicPlayerActivity with the item's name, singer and length.
 */
package com.evdetra.audio.ui.message;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evdetra.audio.entity.Song;
import com.evdetra.audio.entity.Track;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;

class SongHandler extends Handler {

	final MessageDetailActivity activity;

	SongHandler(MessageDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String type = msg.getData().getString("type");
		Song songTemp = new Song();

		// Only the "xiami" tag means a Song; any other tag, such as the "xima" that TrackCallback
		// sends, is read as a Track.
		if (type.equals("xiami")) {
			Song song = (Song) msg.getData().getSerializable("song");
			// Only the first ;-separated singer is stored and shown: "A;B" gives "A".
			String[] singer = song.getSingers().split(";");

			// Store kind 1 is used for songs and kind 2 for tracks, so the same id can be stored
			// once per kind.
			if (!activity.songStore.exists(song.getSong_id(), 1)) {
				activity.songStore.insert(song.getSong_id(),
						song.getSong_name(), singer[0], song.getLength(), 1);
			}

			AppContext.getInstance().lastPlayTime = song.getSong_id();

			songTemp.setSong_name(song.getSong_name());
			songTemp.setSingers(singer[0]);
			songTemp.setLength(song.getLength());
		} else {
			Track track = (Track) msg.getData().getSerializable("song");
			int length = (int) track.getDuration();
			if (!activity.songStore.exists(track.getId(), 2))
				activity.songStore.insert(track.getId(), track.getTitle(),
						track.getNickname(), length, 2);

			AppContext.getInstance().lastPlayTime = track.getId();

			songTemp.setSong_name(track.getTitle());
			songTemp.setSingers(track.getNickname());
			songTemp.setLength((int) track.getDuration());
		}

		// Storing the item and setting the last played id happen before this check, so they take
		// effect even offline.
		if (AppContext.isNetworkAvailable(activity.activity)) {
			AppContext.getInstance().notificationsEnabled = true;
			AppContext.getInstance().downloadOnlyWifi = false;
			activity.sendAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR");
			AppUtil.resetPlayer();
			Intent intent = new Intent(activity.getBaseContext(),
					MusicPlayerActivity.class);
			intent.putExtra("songName", songTemp.getSong_name());
			intent.putExtra("singer", songTemp.getSingers());
			intent.putExtra("length", songTemp.getLength());
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity.activity, "无法连接到网络，请检查网络连接",
					Toast.LENGTH_SHORT).show();
		}

	}
}
