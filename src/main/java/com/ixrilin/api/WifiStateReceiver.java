/*
 * Reacts to system network-state broadcasts on behalf of the connector. On CONNECTED it reads the
 * SSID, strips its quotes, gets an address from the connector's getGatewayIp and rebroadcasts both
 * under an app-defined action. On DISCONNECTED it stops the countdown and sending and rebroadcasts
 * empty values; other states are ignored.
 */
package com.ixrilin.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * @description: 监听系统级Wifi状态改变的广播事件
 */
final class WifiStateReceiver extends BroadcastReceiver {
    final IxrilinConnector owner;

    WifiStateReceiver(IxrilinConnector owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            return;
        }

        // 取得接入点信息
        NetworkInfo apInfo = (NetworkInfo) intent
                .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        WifiInfo connInfo = (WifiInfo) intent
                .getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
        if (apInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
            // 连接AP网络
            if (connInfo == null) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                connInfo = wifiManager.getConnectionInfo();
            }
            String ssid = connInfo.getSSID();
            // Android reports SSIDs wrapped in double quotes; removing them gives the plain name.
            ssid = ssid.replaceAll("\"", "");

            // Blocks this onReceive for up to about 3 seconds while DHCP info is polled.
            String gateway = this.owner.getGatewayIp();
            // 真正连接成功之后，发送Wifi变化广播
            Intent intentx = new Intent();
            intentx.setAction("action.wifi.change.ixrilin");
            intentx.putExtra("SSID",ssid);
            intentx.putExtra("gatewayIpAddress",gateway);
            this.owner.context.sendBroadcast(intentx);
        } else if (apInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
            // 断开AP网络，停止动作
            this.owner.stopCountdown();
            this.owner.stopSending();
            // 发送Wifi变化广播
            Intent intentx = new Intent();
            intentx.setAction("action.wifi.change.ixrilin");
            intentx.putExtra("SSID","");
            intentx.putExtra("gatewayIpAddress","");
            this.owner.context.sendBroadcast(intentx);
        }
    }
}
