/*
 * Main-thread handler that refreshes the player when a new item starts. It reads a Song or a Track
 * from the bundle, shows title, artist and length, stores the id in lastPlayTime, and wires
 * buffering and seek listeners. For songs with a lyric URL it downloads the lyric. It then
 * broadcasts the lyric name and logo URL, enables seeking only when the player is prepared, and
 * notifies the lyric listener.
 */
package com.evdetra.audio.ui.player;

import android.os.Handler;
import android.os.Message;

import com.evdetra.audio.R;
import com.evdetra.audio.entity.Song;
import com.evdetra.audio.entity.Track;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.LrcHelper;

class SongInfoHandler extends Handler {
	SongInfoHandler(MusicPlayerActivity activity) {
		this.activity = activity;

	}

	final MusicPlayerActivity activity;

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String songName = null;
		String singer = null;
		String totalTime = null;
		String logoUrl = null;
		String lrcUrl = null;
		// Stays empty for a Track, so tracks broadcast and report an empty lyric name.
		String lrcName = "";

		// type为1时消息中是Song，否则是Track
		if (msg.getData().getInt("type") == 1) {

			Song song = (Song) msg.getData().getSerializable("song");

			// Only the first singer is shown: "A;B" gives "A".
			singer = song.getSingers().split(";")[0];// getSingers()是以;分割的歌手列表
			songName = song.getSong_name();

			totalTime = AppUtil.formatTime(song.getLength());

			// 默认logo时显示歌手logo，否则显示专辑logo
			if (song.getLogo().contains("default_demo_logo")) {
				logoUrl = song.getArtist_logo();
			} else {
				logoUrl = song.getAlbum_logo();
			}

			lrcUrl = song.getLyric_file();

			lrcName = song.getSong_id() + ".lrc";

			// 记录当前歌曲id
			AppContext.getInstance().lastPlayTime = song.getSong_id();

		}
		else {
			Track track = (Track) msg.getData().getSerializable("song");
			songName = track.getTitle();
			singer = track.getNickname();
			totalTime = AppUtil.formatTime((int) track.getDuration());
			logoUrl = track.getCover_url_large();
			AppContext.getInstance().lastPlayTime = track.getId();
		}
		// 更新上面帧显示
		activity.titleView.setText(songName);
		activity.artistView.setText(singer);
		activity.totalTimeView.setText(totalTime);

		// 刷新播放列表
		activity.playListFragment.adapter.notifyDataSetChanged();

		// 加载进度
		MainActivity.musicService.getPlayer().mediaPlayer
				.setOnBufferingUpdateListener(activity);

		// 设置进度条监听
		activity.progressBar.setOnSeekBarChangeListener(activity.seekListener);

		// 更新图标
		activity.playPauseButton.setImageResource(R.drawable.btn_music_pause);

		// Only Song items set lrcUrl, so tracks skip the download; the lyric broadcast below is
		// still sent.
		if (lrcUrl != null) {

			LrcHelper.downloadLrc(lrcUrl, lrcName, activity);

		}
		activity.sendLrcBroadcast(lrcName);
		activity.sendLogoBroadcast(logoUrl);
		// 根据播放状态启用进度条
		if (MainActivity.musicService.getPlayer().isPrepared()) {
			activity.progressBar.setEnabled(true);
		} else {
			activity.progressBar.setEnabled(false);
		}
		if (activity.listener != null) {
			activity.listener.onLyricUpdate(lrcName);
		}
	}

}
