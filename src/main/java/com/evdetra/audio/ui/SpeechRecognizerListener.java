/*
 * Reports direct dictation to the search screen. It shows toasts at the start and end of speech,
 * on errors and on every volume change, and appends each result's text to searchInput with the
 * cursor at the end.
 */
package com.evdetra.audio.ui;

import android.os.Bundle;
import android.util.Log;

import com.evdetra.audio.parse.SpeechResultParser;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

class SpeechRecognizerListener implements RecognizerListener {
    final PersonSearchActivity activity;

    SpeechRecognizerListener(PersonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginOfSpeech() {
        this.activity.showToast("开始说话");
    }

    @Override
    public void onEndOfSpeech() {
        this.activity.showToast("结束说话");
    }

    @Override
    public void onError(SpeechError error) {
        this.activity.showToast(error.getPlainDescription(true));
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2,
                        Bundle bundle) {
    }

    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
        Log.d(PersonSearchActivity.TAG, result.getResultString());
        String text = SpeechResultParser.extractText(result
                .getResultString());
        // Unlike SearchDialogListener, results here never start a search, even when isLast is
        // true.
        this.activity.searchInput.append(text);
        this.activity.searchInput
                .setSelection(this.activity.searchInput.length());
    }

    @Override
    public void onVolumeChanged(int volume) {
        this.activity.showToast("当前正在说话，音量大小："
                + volume);
    }
}
