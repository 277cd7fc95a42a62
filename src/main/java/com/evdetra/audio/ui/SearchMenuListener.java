/*
 * Title-bar callbacks for SearchActivity. The player button sets downloadOnlyWifi to true, sends
 * the seek-bar broadcast and opens MusicPlayerActivity. The message button opens
 * MessageListActivity, and the menu button toggles the host's sliding menu. SetMenuListener runs
 * the same steps for SetActivity.
 */
package com.evdetra.audio.ui;

import android.content.Intent;

import com.evdetra.audio.ui.message.MessageListActivity;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.wight.HomeListener;

/**
 * 滑动菜单监听
 */
class SearchMenuListener implements HomeListener {

  final SearchActivity activity;

  SearchMenuListener(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPlayerClick() { // 点击底部播放键开始播放,进入播放页面
    AppContext.getInstance().downloadOnlyWifi = true;
    activity.sendBroadcastAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR");
    activity.startActivity(new Intent(activity.getActivity(),
        MusicPlayerActivity.class));
  }

  @Override
  public void onMessageClick() {
    activity.startActivity(new Intent(activity.getActivity(),
        MessageListActivity.class));
  }

  @Override
  public void onMenuClick() {
    // Opens or closes the sliding menu of the host MainActivity.
    activity.mainActivity.getSlidingMenu().toggle();
  }
}
