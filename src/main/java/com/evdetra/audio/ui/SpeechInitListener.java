/*
 * Logs the speech recognizer's init code under PersonSearchActivity.TAG and shows a toast only for
 * a code other than 0, so a code of 0 passes silently.
 */
package com.evdetra.audio.ui;

import android.util.Log;

import com.iflytek.cloud.InitListener;

class SpeechInitListener implements InitListener {
    final PersonSearchActivity activity;

    SpeechInitListener(PersonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int code) {
        Log.d(PersonSearchActivity.TAG, "SpeechRecognizer init() code = "
                + code);
        if (code != 0)
            this.activity.showToast("初始化失败,错误码："
                    + code);
    }
}
