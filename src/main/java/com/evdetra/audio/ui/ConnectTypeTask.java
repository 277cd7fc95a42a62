/*
 * Runnable that reads the saved login type from preferences and passes it, with the activity's
 * context and user helper, to AppUtil.autoLogin.
 */
package com.evdetra.audio.ui;

import android.util.Log;

import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.PrefsHelper;

/**
 * 登录类型是否是自动登录，是的话自动登录
 */
class ConnectTypeTask implements Runnable {
    final MainActivity activity;

    ConnectTypeTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int type = PrefsHelper.getLoginType(activity.context);
        Log.i("test", type+"--------type");
        AppUtil.autoLogin(type,activity.context,activity.userHelper);
    }
}
