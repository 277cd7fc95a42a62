/*
 * Turns ShareSDK results for the detailed share into handler messages: 3 on completion, 4 with the
 * exception's toString text on error, and 5 on cancel. ShareMessageHandler maps these codes to
 * toasts and dismissal.
 */
package com.evdetra.audio.ui.dialog;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareListener implements PlatformActionListener {
    final ShareDialog dialog;

    ShareListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(Platform plat, int action) {
        Message msg = this.dialog.handler.obtainMessage();
        msg.what = 5;
        this.dialog.handler.sendMessage(msg);
    }

    @Override
    public void onComplete(Platform plat, int action,
                           HashMap<String, Object> res) {
        Message msg = this.dialog.handler.obtainMessage();
        msg.what = 3;
        this.dialog.handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        // The text is sent instead of the Throwable, because the handler compares it against an
        // exception class name.
        String exception = t.toString();
        Message msg = this.dialog.handler.obtainMessage();
        msg.what = 4;
        msg.obj = exception;
        this.dialog.handler.sendMessage(msg);
    }
}
