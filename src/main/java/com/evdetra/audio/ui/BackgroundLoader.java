/*
 * Loads a bitmap from the given URL and stores it on the activity as logoBitmap. It wraps the
 * bitmap in a BitmapDrawable and sends it as Message.obj to the activity's logoHandler, so the
 * view change runs on that handler's thread rather than the thread running this task.
 */
package com.evdetra.audio.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Message;

import com.evdetra.audio.utils.AppUtil;

class BackgroundLoader implements Runnable {

  final TopMusicActivity activity;
  private final String url;

  BackgroundLoader(TopMusicActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void run() {
    activity.logoBitmap = AppUtil.loadBitmap(url);
    BitmapDrawable bd = new BitmapDrawable(activity.logoBitmap);
    Message msg = Message.obtain();
    msg.obj = bd;
    activity.logoHandler.sendMessage(msg);
  }
}
