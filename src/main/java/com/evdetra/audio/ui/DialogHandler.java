/*
 * Runs when RecordStopRunnable posts its message after a recording is saved. It reloads the local
 * voice list, sets the debug flag and closes the loading dialog, then opens a name-input dialog
 * prefilled with currentName.
 */
package com.evdetra.audio.ui;

import android.os.Handler;
import android.os.Message;

import com.evdetra.audio.ui.dialog.NameInputDialog;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.LoadingDialog;

class DialogHandler extends Handler {
    final VoiceFragmentActivity activity;

    DialogHandler(VoiceFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.refreshAdapter(activity.localFragment.adapter, activity.localFragment.loadVoices());
        AppContext.getInstance().debugMode = true;
        LoadingDialog.dismissLoading();

        // The dialog is kept in recordListener so that VoiceNameInputCallback can dismiss it
        // later.
        activity.recordListener = new NameInputDialog(activity, activity.recordCallback); // 输入语音名字的弹出框
        activity.recordListener.setInitialName(activity.currentName);// 设置自定义弹出框默认名字
        activity.recordListener.show();
    }
}
