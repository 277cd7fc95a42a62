/*
 * Handles the router's system-info reply requested by WifiChangeReceiver and records the result in
 * the AppContext singleton: a parsed reply sets isDownloading and stores the reported SSID name as
 * networkType, while an empty reply, a parse error or a request failure clears the flags.
 */
package com.evdetra.audio.receiver;

import android.content.Context;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.XmlMapParser;

import java.util.Map;

class WifiChangeCallback extends LoadingResponseHandler {
    final WifiChangeReceiver owner;

    WifiChangeCallback(WifiChangeReceiver wifiChangeReceiver, Context context, boolean showLoading) {
        super(context, showLoading);
        owner = wifiChangeReceiver;
    }

    @Override
    public void printResponse(String response) {
        try {

            Map map = XmlMapParser.xmlToMap(response);
            if ((map == null) || (map.isEmpty())) {
                AppContext.getInstance().isDownloading = false;
            } else {
                // String concatenation turns a missing ssid key into the text "null" rather than a
                // null reference.
                AppContext.getInstance().networkType = "" + map.get("getsysinfo.ssid.name");
                AppContext.getInstance().isDownloading = true;
            }
        } catch (Exception e) {
            AppContext.getInstance().isDownloading = false;
            AppContext.getInstance().isConnected = false;
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        AppContext.getInstance().isConnected = false;
    }
}
