/*
 * Listener for the main activity whose boolean argument is logged as the openfire login state. A
 * true value adds a success log line, and no state changes.
 */
package com.evdetra.audio.ui;

import android.util.Log;

import com.evdetra.audio.service.OnPlayStateListener;

class LoginStateListener implements OnPlayStateListener {
    final MainActivity activity;

    LoginStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStateChanged(boolean isWifiLogin) {
        Log.i("test", isWifiLogin+"----------openfire 登录状态");
        if(isWifiLogin) {
            Log.i("test", "登录成功");
        }
    }
}
