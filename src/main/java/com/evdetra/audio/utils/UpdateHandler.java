/*
 * Main-thread side of the update download: message 1 copies the latest progress into the progress
 * bar, message 2 starts the install check, and other codes are ignored.
 */
package com.evdetra.audio.utils;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	
	final AppUpdater updater;
	
	UpdateHandler(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			updater.progressBar.setProgress(updater.progress);
			break;
		case 2:
			// 下载完成,安装apk
			updater.installApk();
		}		
	}
}
