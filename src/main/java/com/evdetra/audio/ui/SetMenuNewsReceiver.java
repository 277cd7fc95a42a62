/*
 * Shows or hides the dot on SetActivity's title menu according to the boolean extra isMenuNews of
 * each broadcast it receives. A missing extra counts as false and hides the dot.
 */
package com.evdetra.audio.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 侧滑菜单消息提示
 */
class SetMenuNewsReceiver extends BroadcastReceiver {

  final SetActivity activity;

  SetMenuNewsReceiver(SetActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getBooleanExtra("isMenuNews", false)) { // 显示小点点
      activity.titleMenu.setPointShow(View.VISIBLE);
    } else { // 不显示消息点
      activity.titleMenu.setPointShow(View.GONE);
    }
  }
}
