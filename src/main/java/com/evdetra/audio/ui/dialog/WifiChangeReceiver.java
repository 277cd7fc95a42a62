/*
 * Listens for the action.wifi.change.ixrilin broadcast and copies its SSID and gateway IP into
 * IxrilinConfigDialog, then refreshes the router label. These are the fields the start button
 * sends to the device.
 */
package com.evdetra.audio.ui.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WifiChangeReceiver extends BroadcastReceiver {

	final IxrilinConfigDialog dialog;
	
	WifiChangeReceiver(IxrilinConfigDialog acd) {
		this.dialog = acd;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("action.wifi.change.ixrilin".equals(action)) {
			dialog.ssid=intent.getStringExtra("SSID");
			dialog.gatewayIp=intent.getStringExtra("gatewayIpAddress");
			dialog.routerNameText.setText("当前连接的路由器是:"+dialog.ssid);
		}
	}
}
