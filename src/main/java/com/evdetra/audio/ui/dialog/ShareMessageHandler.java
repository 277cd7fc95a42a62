/*
 * Receives the share result codes 3, 4 and 5 from ShareListener, shows a matching toast and
 * dismisses the dialog. Any other code is ignored.
 */
package com.evdetra.audio.ui.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareMessageHandler extends Handler {
    final ShareDialog dialog;

    ShareMessageHandler(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return;
            case 3:
                Toast.makeText(this.dialog.context, "分享成功", Toast.LENGTH_SHORT).show();
                this.dialog.dismiss();
                return;
            case 4:
                // Throwable.toString gives only the class name when the message is null, so this
                // branch matches only that form. Every other error text gets the generic failure
                // toast.
                if (msg.obj.toString().equals("cn.sharesdk.wechat.utils.WechatClientNotExistException"))
                    Toast.makeText(this.dialog.context, "未安装微信客户端", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this.dialog.context, "分享失败", Toast.LENGTH_SHORT).show();
                this.dialog.dismiss();
                return;
            case 5:
                Toast.makeText(this.dialog.context, "取消分享", Toast.LENGTH_SHORT).show();
                this.dialog.dismiss();
                return;
        }
    }
}
