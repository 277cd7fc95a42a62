/*
 * Interprets the router's system-info reply requested after WifiDisConnectReceiver reconnects. An
 * empty reply shows a network-error toast, a remote AP status of "1" marks the link down and
 * scanning, and any other reply marks it connected and, with Wi-Fi on, adds and saves a network
 * built from the receiver's wifiUser and wifiPwd. It reads the receiver's context and credentials,
 * so that receiver's onReceive must have set them first.
 */
package com.evdetra.audio.receiver;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.WifiHelper;
import com.evdetra.audio.utils.XmlMapParser;

import java.util.Map;

class WifiDisConnectCallback extends LoadingResponseHandler {
    final WifiDisConnectReceiver receiver;

    WifiDisConnectCallback(WifiDisConnectReceiver receiver1, Context context, boolean flag) {
        super(context, flag);
        receiver = receiver1;
    }

    @Override
    public void printResponse(String s) {
        try {
            Map map = XmlMapParser.xmlToMap(s);
            System.out.println("进来没++" + map);
            if (map == null || map.isEmpty()) {
                Toast.makeText(receiver.context,"网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                AppContext.getInstance().isConnected = false;
            } else if ("1".equals(map.get("getsysinfo.remoteap.status"))) {
                AppContext.getInstance().isConnected = false;
                AppContext.getInstance().isScanning = true;
                System.out.println("进来没+111");
            } else {
                AppContext.getInstance().isConnected = true;
                if (WifiHelper.getInstance(receiver.context).isWifiEnabled()) {
                    WifiConfiguration wc0 = WifiHelper.getInstance(receiver.context).createConfiguration(receiver.wifiUser, receiver.wifiPwd,
                            3, "wifi");
                    // The configuration is saved only when adding it succeeds.
                    if (WifiHelper.getInstance(receiver.context).addNetwork(wc0, true)) {
                        WifiHelper.getInstance(receiver.context).saveConfiguration();
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        // A failed request counts as disconnected after the superclass has handled the failure.
        AppContext.getInstance().isConnected = false;
    }
}
