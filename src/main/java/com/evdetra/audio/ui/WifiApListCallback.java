/*
 * Parses the speaker's XML access-point reply and looks up the user's chosen access point with
 * WifiListActivity.findSelectedAp. If found, it adds the typed password and hands the map to
 * sendWifiConfig. An empty reply or a failed request sets AppContext.isConnected to false.
 * Exceptions while parsing are only printed.
 */
package com.evdetra.audio.ui;

import android.app.Activity;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.XmlMapParser;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class WifiApListCallback extends LoadingResponseHandler {
	
	final WifiListActivity activity;
	
	WifiApListCallback(WifiListActivity activity, Activity currentActivity,
			boolean shouldShowDialog) {
		super(currentActivity, shouldShowDialog);
		this.activity = activity;
	}
	
	@Override
	public void printResponse(String response) {
		try {
			List<Map<String, Object>> wifiListResult = XmlMapParser
					.xmlToList(response);
			// A null or empty parse result is treated as the speaker not answering, and nothing
			// else runs.
			if (wifiListResult == null || wifiListResult.isEmpty()) {
				// 音响连接失败回调
				AppContext.getInstance().isConnected = false;
				return;
			}
			System.out.println("--进");
			
			Map<String, Object> wifiListResultMap = wifiListResult.get(0);
			// The cast is unchecked; the value is expected to be a list of per-access-point maps.
			List<Map<String, Object>> childrenlist = (List<Map<String, Object>>) wifiListResultMap
					.get("getSysInfo.APList.childrenlist");
			// A single access point is not copied under childrenlist (only repeated names are); it
			// is then the entry itself.
			if (childrenlist == null || childrenlist.isEmpty()) {
				childrenlist = Collections.singletonList(wifiListResultMap);
			}
			System.out.println("--进a" + childrenlist);
			
			// When findSelectedAp returns null or an empty map, no config request is sent and
			// isConnected is left unchanged.
			Map<String, Object> findSelectedAp = activity
					.findSelectedAp(childrenlist);
			System.out.println("--进b" + findSelectedAp);
			// 扫描到了选择的音响wifi
			if (findSelectedAp != null && !findSelectedAp.isEmpty()) {
				// The password is the one WifiConnectionCallback stored on the activity; the found
				// map is modified in place before it is sent.
				findSelectedAp.put("password", activity.wifiPassword);
				// 获取配网参数，提交配网请求到音响
				activity.sendWifiConfig(findSelectedAp);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// A failed request marks the speaker as disconnected after the base handler's own failure
		// handling.
		AppContext.getInstance().isConnected = false;
	}
}
