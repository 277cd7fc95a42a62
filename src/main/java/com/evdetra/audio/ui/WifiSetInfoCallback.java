/*
 * Handles the speaker's XML reply to a set-system-info request. An empty parse shows a
 * network-error toast. A "setsysinfo.return.status" of "false" sets AppContext.isScanning. A
 * failed request calls WifiListActivity.sendDisconnectBroadcast.
 */
package com.evdetra.audio.ui;

import android.content.Context;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.XmlMapParser;

import java.util.Map;

class WifiSetInfoCallback extends LoadingResponseHandler {
	
	final WifiListActivity activity;
	
	WifiSetInfoCallback(WifiListActivity activity, Context context,
			boolean shouldShowDialog) {
		super(context, shouldShowDialog);
		this.activity = activity;
	}
	
	@Override
	public void printResponse(String response) {
		try {
			// 格式化数据
			Map<String, Object> parseMap = XmlMapParser.xmlToMap(response);
			
			if (parseMap == null || parseMap.isEmpty()) {
				Toast.makeText(activity.appContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			
			try {
				// The status is compared as the string "false". A missing key throws
				// NullPointerException, which the inner catch only prints.
				if (parseMap.get("setsysinfo.return.status").equals("false")) {
					// 扫描
					AppContext.getInstance().isScanning = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// 配网请求失败
		activity.sendDisconnectBroadcast();
	}
}
