/*
 * onReceive stores the context and the wifiUser and wifiPwd extras, then connectSavedWifi adds a
 * network for the SSID in AppContext.networkType with an empty password. On success
 * scheduleReconnect posts a ReconnectTask that calls queryRemoteStatus, whose
 * WifiDisConnectCallback uses the stored credentials.
 */
package com.evdetra.audio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.os.Handler;

import com.evdetra.audio.api.RouterClient;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.WifiHelper;

public class WifiDisConnectReceiver extends BroadcastReceiver {
    String wifiUser;
    String wifiPwd;
    Context context;
    private Handler handler;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // getExtras returns null for a broadcast without extras, so the sender must include
        // wifiUser and wifiPwd.
        Bundle bundle = intent.getExtras();
        wifiUser = bundle.getString("wifiUser");
        wifiPwd =bundle.getString("wifiPwd");
        connectSavedWifi();
    }

    private void connectSavedWifi() {
        if (WifiHelper.getInstance(context).isWifiEnabled()) {
            WifiConfiguration wc0 = WifiHelper.getInstance(context).createConfiguration(AppContext.getInstance().networkType,
                    "", 1, "wifi");
            if (WifiHelper.getInstance(context).addNetwork(wc0, true)) {
                WifiHelper.getInstance(context).saveConfiguration();
                // isConnected stays cleared until the delayed status query reports otherwise.
                AppContext.getInstance().isConnected = false;
                scheduleReconnect(20);
            }
        }
    }

    /**
     * Cancels any pending task first so at most one query stays queued per receiver, and 0 only
     * cancels. The delay is one second shorter than asked: 20 becomes 19000 ms.
     */
    private void scheduleReconnect(int seconds) {
        if (handler != null) {
            handler.removeCallbacks(reconnectTask);
        }

        if (seconds == 0)
            return;
        handler = new Handler();
        handler.postDelayed(reconnectTask, seconds * 1000 - 1000);
    }

    private Runnable reconnectTask = new ReconnectTask(WifiDisConnectReceiver.this);

    public void queryRemoteStatus() {
        try {
            RouterClient.requestSysInfo(new WifiDisConnectCallback(WifiDisConnectReceiver.this, context, false), 3, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
