/*
 * Click handler that empties the play list shown by MusicPlayerListActivity. If the loader holds
 * any songs, it first signals playback end, then clears the loader and the activity's song list,
 * rebinds the list view and drops the current song. An empty list only shows a toast.
 */
package com.evdetra.audio.ui.player;

import android.view.View;
import android.widget.Toast;

import com.evdetra.audio.ui.adapter.SongListAdapter;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;

class ClearPlaylistListener implements View.OnClickListener {
	final MusicPlayerListActivity activity;

	ClearPlaylistListener(MusicPlayerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.songLoader.getAll().size() > 0) {

			activity.listener.onPlaybackEnd();
			// 清除activity的歌曲集合中的数据
			activity.songLoader.clear();
			activity.songs.clear();
			// The global songLists now refers to the same list object that the new adapter is
			// given, which is empty at this point.
			AppContext.getInstance().songLists = activity.songs;
			activity.listView
					.setAdapter(new SongListAdapter(activity.songs,
							activity.context));
			// 清除当前播放音频对象
			AppUtil.currentSong = null;
			Toast.makeText(activity.context, "删除成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.context, "当前播放列表没有歌曲",
					Toast.LENGTH_SHORT).show();
		}
	}

}
