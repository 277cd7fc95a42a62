/*
 * On each broadcast, writes the current user's name into the sliding menu's name text, or a
 * not-set placeholder when the name is blank. It reads AppContext's currentUser, so that user must
 * be set before a broadcast arrives.
 */
package com.evdetra.audio.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.StringUtils;

/**
 * 更新侧滑菜单中的用户名
 */
class UserNameReceiver extends BroadcastReceiver {

  final SlidingMenuFragment fragment;

  UserNameReceiver(SlidingMenuFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!StringUtils.isBlank(AppContext.getInstance().currentUser.getName())) {
      fragment.nameText.setText(AppContext.getInstance().currentUser.getName());
    } else {
      fragment.nameText.setText("未设置");
    }
  }
}
