/*
 * Starts playback of the tapped play-list entry. Seeking is locked, any prepared track is stopped
 * and marked unprepared, and the time and progress displays are zeroed. The chosen song id is then
 * stored in the shared context. Playback is requested through the service when showingDialog is
 * set, and by a play broadcast otherwise.
 */
package com.evdetra.audio.ui.player;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdetra.audio.entity.SongList;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.utils.AppContext;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
	final MusicPlayerListActivity activity;

	PlaylistItemClickListener(MusicPlayerListActivity activity) {
		this.activity = activity;
	}

	/**
	 * ListView 中某项被选中后的逻辑
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// Seeking stays off until the new item is ready; SongInfoHandler and SeekRunnable enable
		// the bar again once the player reports prepared.
		activity.playerActivity.progressBar.setEnabled(false); // 禁止拖动
		// 点击一个item之前，把之前的那首歌停掉,记录上次播放状态
		if (MainActivity.musicService.getPlayer().mediaPlayer != null
				&& MainActivity.musicService.getPlayer().isPrepared()) {

			activity.playerActivity.onBufferingUpdate(
					MainActivity.musicService.getPlayer().mediaPlayer, 0);
			MainActivity.musicService.getPlayer().stop();
			// 设置不是第一次播放。
			MainActivity.musicService.getPlayer().setPrepared(false);

		}
		activity.playerActivity.progressBar.setProgress(0);
		activity.playerActivity.currentTimeView.setText("00:00");
		activity.playerActivity.progressBar.setSecondaryProgress(0);
		SongList item = (SongList) ((ListView) parent).getAdapter().getItem(
				index);
		// 刷新播放列表
		activity.adapter.notifyDataSetChanged();

		// lastPlayTime receives the chosen song id; SongInfoHandler writes the same field when an
		// item's info arrives, and the broadcast below sends it as a string.
		AppContext.getInstance().lastPlayTime = item.getSongId();

		Log.i("test", AppContext.getInstance().lastPlayTime + "--songId");
		AppContext.getInstance().downloadOnlyWifi = false;
		if (AppContext.getInstance().showingDialog) {
			AppContext.getInstance().notificationsEnabled = false;
			MainActivity.musicService.getService().sendSingleListen();
		} else {
			activity.sendPlayBroadcast(AppContext.getInstance().lastPlayTime
					+ "");
		}
	}
}
