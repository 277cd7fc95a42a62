/*
 * Forwards a resolved Track to the activity's handler under the same "song" key with the type tag
 * "xima", so both sources arrive in one Bundle shape. Unlike XiamiSongListener, it sends a message
 * even when the track is null.
 */
package com.evdetra.audio.ui;

import android.os.Bundle;
import android.os.Message;

import com.evdetra.audio.entity.Track;
import com.evdetra.audio.utils.TrackCallback;

/**
 * 喜马拉雅播放source获取成功监听
 */
class XimaTrackListener implements TrackCallback {

  final RecentlyPlayerActivity activity;

  XimaTrackListener(RecentlyPlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTrackReady(Track track) {
    Message msg = Message.obtain();
    Bundle args = new Bundle();
    args.putSerializable("song", track);
    args.putString("type", "xima");
    msg.setData(args);
    activity.handler.sendMessage(msg);
  }
}
