/*
 * Each received broadcast sends a system-info request to the router with WifiChangeCallback, which
 * updates AppContext flags from the reply.
 */
package com.evdetra.audio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdetra.audio.api.RouterClient;
import com.evdetra.audio.utils.AppContext;

public class WifiChangeReceiver extends BroadcastReceiver {
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        queryWifiStatus();
    }

    public boolean queryWifiStatus() {
        try {
            RouterClient.requestSysInfo(new WifiChangeCallback(WifiChangeReceiver.this, context, false), 1, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns isDownloading as it stands when requestSysInfo returns; it reflects this request
        // only if the callback has already run by then.
        return AppContext.getInstance().isDownloading;
    }
}
