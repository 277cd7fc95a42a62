/*
 * Receives the result of a ShareSDK platform authorization. On completion the returned user map is
 * wrapped in a Message and sent to the activity's handler; cancel and error do nothing.
 */
package com.evdetra.audio.ui;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ThirdPartyAuthListener implements PlatformActionListener {
    private final LoginActivity activity;

    ThirdPartyAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message obtain = Message.obtain();
        // Handing the map to the handler lets the login continue on that handler's thread rather
        // than inside this callback.
        obtain.obj = hashMap;
        activity.handler.sendMessage(obtain);
    }

    @Override
    public void onError(Platform platform, int i, Throwable th) {
    }
}
