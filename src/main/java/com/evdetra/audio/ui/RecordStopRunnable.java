/*
 * Stops the activity's recorder, saves the file given by getFilePath(2), then releases the
 * recorder and clears the field. Unless silent is set, it then sends an empty message to
 * uiHandler.
 */
package com.evdetra.audio.ui;

import android.os.Message;

class RecordStopRunnable implements Runnable {
    private final boolean silent;
    final VoiceFragmentActivity activity;

    RecordStopRunnable(VoiceFragmentActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public void run() {
        activity.recorder.stopRecording();
        activity.recorder.setStatus(1);
        String tFilePath = activity.recorder.getFilePath(2);
        activity.saveVoice(tFilePath);
        activity.recorder.release();
        activity.recorder = null;
        if (!silent) {
            activity.uiHandler.sendMessage(new Message());// 显示输入语音名字
        }
    }
}
