/*
 * Handles the two choices on WifiConfigActivity. Skipping Wi-Fi stores audio state "false", sets
 * channelId to "noneWifi", clears showingDialog and opens LoginActivity. Connecting stores "true",
 * sets showingDialog and opens WifiListActivity.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.view.View;

import com.evdetra.audio.R;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.PrefsHelper;

class WifiConfigClickListener implements View.OnClickListener {
	
	final WifiConfigActivity activity;
	
	WifiConfigClickListener(WifiConfigActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.offWifiButton:
			AppContext.getInstance().channelId = "noneWifi";
			// 跳转到登录界面
			PrefsHelper.saveAudioState("false", activity.getBaseContext());
			AppContext.getInstance().showingDialog = false;
			activity.startActivity(new Intent(activity.getBaseContext(),LoginActivity.class));
			break;
			
		case R.id.connectWifiButton:
			PrefsHelper.saveAudioState("true", activity.getBaseContext());
			AppContext.getInstance().showingDialog = true;
			// As the last case, this one leaves the switch without a break; clicks from other view
			// ids do nothing.
			activity.startActivity(new Intent(activity.getBaseContext(),WifiListActivity.class));

		}
	}
}
