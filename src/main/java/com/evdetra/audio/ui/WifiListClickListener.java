/*
 * Click handler for WifiListActivity. The back button finishes the activity and also asks
 * ActivityStackManager to finish it. The list button sets AppContext.channelId to "none" only
 * while it is still the empty string. Other view ids are ignored.
 */
package com.evdetra.audio.ui;

import android.view.View;

import com.evdetra.audio.R;
import com.evdetra.audio.utils.ActivityStackManager;
import com.evdetra.audio.utils.AppContext;

class WifiListClickListener implements View.OnClickListener {
	
	final WifiListActivity activity;
	
	WifiListClickListener(WifiListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activityBase_back_btn:
			activity.finish();
			// 从activity栈中移除
			ActivityStackManager.getInstance().finishActivity(activity);
			break;
			
		case R.id.wifiListButton:
			if (AppContext.getInstance().channelId.equals("")) {
				AppContext.getInstance().channelId = "none";
			}
			break;
			
		default:
			break;
		}
	}
}
