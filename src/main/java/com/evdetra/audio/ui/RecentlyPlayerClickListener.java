/*
 * Handles the recently-played title bar: the extra button opens the music player and the back
 * button finishes the activity. Other view ids do nothing.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.view.View;

import com.evdetra.audio.R;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;

class RecentlyPlayerClickListener implements View.OnClickListener {

  final RecentlyPlayerActivity activity;

  RecentlyPlayerClickListener(RecentlyPlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_title_extra1: // 切到目标播放页
        startPlay();

        break;
      case R.id.btn_title_back1: // 返回
        activity.finish();

        break;
      default:
        break;
    }
  }

  /**
   * 切到播放页
   */
  private void startPlay() {
    // downloadOnlyWifi is set to true and the seek-bar broadcast is sent before
    // MusicPlayerActivity starts. The menu listeners run the same steps for their player button.
    AppContext.getInstance().downloadOnlyWifi = true;
    activity.sendBroadcastAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR");
    activity.startActivity(new Intent(activity.getBaseContext(), MusicPlayerActivity.class));
  }
}
