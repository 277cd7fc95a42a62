/*
 * Applies the Drawable carried in Message.obj as the background of the activity's loadingFrame. It
 * runs on the thread whose Looper was current when the handler was created, since the no-argument
 * Handler constructor binds to it.
 */
package com.evdetra.audio.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * 歌传背景设置
 */
class BackgroundHandler extends Handler {

  final TopMusicActivity activity;

  BackgroundHandler(TopMusicActivity activity) {
    super();
    this.activity = activity;
  }

  @SuppressLint("NewApi")
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // msg.obj must be a Drawable, or the cast throws ClassCastException.
    activity.loadingFrame
        .setBackground((Drawable) msg.obj);
  }

}
