/*
 * Passes the logoUrl extra of each broadcast to the listener from setListener, which must be set
 * first because it is called without a null check.
 */
package com.evdetra.audio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LogoReceiver extends BroadcastReceiver {
    private Context context;
    LogoListener listener;

    public void setListener(LogoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getExtras().getString("logoUrl");
        this.context = context;
        listener.onLogoUrl(url);
    }

}
