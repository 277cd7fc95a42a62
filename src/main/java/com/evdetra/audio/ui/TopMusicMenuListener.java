/*
 * Handles the top-music title bar. The second button sets downloadOnlyWifi to true, sends the
 * seek-bar broadcast and opens MusicPlayerActivity. Back removes the activity through
 * ActivityStackManager.
 */
package com.evdetra.audio.ui;

import android.content.Intent;

import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.ActivityStackManager;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.wight.BackListener;

class TopMusicMenuListener implements BackListener {

  final TopMusicActivity activity;

  TopMusicMenuListener(TopMusicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSecondClick() { // 点击底部播放键开始播放,进入播放页面
    AppContext.getInstance().downloadOnlyWifi = true;
    activity.sendAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR");
    activity.startActivity(new Intent(activity.getBaseContext(),
        MusicPlayerActivity.class));
  }

  @Override
  public void onBackClick() { // 返回
    ActivityStackManager.getInstance().finishActivity(activity);
  }
}
