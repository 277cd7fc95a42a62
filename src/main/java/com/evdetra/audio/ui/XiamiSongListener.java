/*
 * Forwards a resolved Song to the activity's handler in a Message whose Bundle holds the song
 * under "song" and the type tag "xiami". A null song sends no message.
 */
package com.evdetra.audio.ui;

import android.os.Bundle;
import android.os.Message;

import com.evdetra.audio.entity.Song;
import com.evdetra.audio.utils.SongCallback;

/**
 * 虾米播放source获取成功监听
 */
class XiamiSongListener implements SongCallback {

  final RecentlyPlayerActivity activity;

  XiamiSongListener(RecentlyPlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSongReady(Song song) {
    if (song != null) {
      Message msg = Message.obtain();
      Bundle args = new Bundle();
      args.putSerializable("song", song);
      args.putString("type", "xiami");
      msg.setData(args);
      activity.handler.sendMessage(msg);
    }
  }
}
