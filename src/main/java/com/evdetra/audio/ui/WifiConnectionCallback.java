/*
 * Receives the password typed in the input dialog and stores it on WifiListActivity before any
 * check, so it is kept even when the checks fail. If Wi-Fi is off or the phone is on a different
 * network, it only shows a toast and returns. Otherwise it shows a countdown dialog, then calls
 * queryWifiStatus followed by queryWifiList.
 */
package com.evdetra.audio.ui;

import android.util.Log;
import android.widget.Toast;

import com.evdetra.audio.ui.dialog.CircleCountdownDialog;
import com.evdetra.audio.ui.dialog.InputCallback;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.WifiHelper;

/**
 * 连接音响熱點回調
 */
class WifiConnectionCallback implements InputCallback {
	
	final WifiListActivity activity;
	
	WifiConnectionCallback(WifiListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextSubmitted(String text) {
		activity.wifiPassword = text;
		String ssid = WifiHelper.getInstance(activity.appContext).getConnectionInfo().getSSID();
		Log.i("test", ssid + "当前所连接的网络");
		// 手机已连接wifi
		if (!ssid.equals("<unknown ssid>")) {
			String curNetwork;
			// 部分网络带引号
			if (ssid.contains("\"")) {
				// A quoted SSID such as "\"Speaker\"" splits into an empty string and the name, so
				// index 1 is the bare name.
				curNetwork = ssid.split("\"")[1];
			} else {
				curNetwork = ssid;
			}
			
			Log.i("test", AppContext.getInstance().networkType + "示例品牌网络");
			// The comparison with AppContext.networkType is exact and case-sensitive.
			if (!AppContext.getInstance().networkType.equals(curNetwork)) {
				// 不在配网音响局域网，弹出提示
				Toast.makeText(activity.appContext, "请先连接音响的网络", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// 弹出进度条
			new CircleCountdownDialog(activity.appContext).show();
			
		} else {
			// 如果未打开手机wifi
			Toast.makeText(activity.appContext, "请先打开wifi网络", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 查询wifi状态
		activity.queryWifiStatus();
		// 查询wifi列表
		activity.queryWifiList();
	}
}
