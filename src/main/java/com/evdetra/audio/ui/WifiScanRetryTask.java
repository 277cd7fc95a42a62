/*
 * Runnable that reschedules itself on WifiListActivity's handler until Wi-Fi is available, then
 * calls sendWifiChangeBroadcast once.
 */
package com.evdetra.audio.ui;

import com.evdetra.audio.utils.AppUtil;

/**
 * 检查wifi是否可用，每秒一次，最多10次
 */
class WifiScanRetryTask implements Runnable {
	
	final WifiListActivity activity;
	
	WifiScanRetryTask(WifiListActivity activity) {
		this.activity = activity;
	}
	
	int retryCount = 0;
	
	@Override
	public void run() {
		retryCount += 1;
		// 当前wifi可用
		if (AppUtil.isWifiAvailable(activity.appContext)) {
			activity.sendWifiChangeBroadcast();
		} else {
			// The count rises before this check, so runs 1 to 9 reschedule and the tenth stops.
			// The last check comes about 9 s after the first.
			if (retryCount < 10) {
				activity.handler.postDelayed(this, 1000);
			}
		}
	}
	
}
