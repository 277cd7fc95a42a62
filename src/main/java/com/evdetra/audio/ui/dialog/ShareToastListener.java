/*
 * A result listener for the page share that shows a toast for completion, error or cancel and then
 * dismisses the dialog, without going through the handler. Unlike ShareListener, it does not
 * distinguish a missing WeChat client from other errors.
 */
package com.evdetra.audio.ui.dialog;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareToastListener implements PlatformActionListener {

    final ShareDialog dialog;

    ShareToastListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(Platform plat, int action) {
        Toast.makeText(this.dialog.context, "取消分享", Toast.LENGTH_SHORT).show();
        this.dialog.dismiss();
    }

    @Override
    public void onComplete(Platform plat, int action,
                           HashMap<String, Object> res) {
        Toast.makeText(this.dialog.context, "分享成功", Toast.LENGTH_SHORT).show();
        this.dialog.dismiss();
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        Toast.makeText(this.dialog.context, "分享失败", Toast.LENGTH_SHORT).show();
        this.dialog.dismiss();
    }
}
