/*
 * Maps upload progress to the UI: 1 shows a start toast, 100 finishes the dialog, and -1 shows a
 * failure toast. Every value, including -1, then goes to the progress bar.
 */
package com.evdetra.audio.ui.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evdetra.audio.utils.AppUtil;

class UpgradeHandler extends Handler {
	final FirmwareUpgradeDialog dialog;

	UpgradeHandler(FirmwareUpgradeDialog firmwareUpgradeDialog) {
		this.dialog = firmwareUpgradeDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress arrives in msg.arg1 from UpgradeProgressListener.
		int progess = msg.arg1;
		if (progess == 1) {
			Toast.makeText(dialog.context, "开始上传固件", Toast.LENGTH_SHORT).show();
		} else if (progess==100) {
			// This guard makes dismiss, CloseDialog and loginMode = 3 happen only once.
			if (dialog.upgradeFinished == 0) {
				Toast.makeText(dialog.context, "上传完成，准备开始升级", Toast.LENGTH_SHORT)
						.show();
				dialog.dismiss();
				new CloseDialog(dialog.context).show();
				AppUtil.loginMode = 3;
				dialog.upgradeFinished++;
			}
		} else if(progess==-1){
			Toast.makeText(dialog.context, "升级失败", Toast.LENGTH_SHORT).show();
		}
		dialog.progressBar.setProgress(msg.arg1);
	}
}
