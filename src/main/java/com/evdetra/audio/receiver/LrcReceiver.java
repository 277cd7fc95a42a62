/*
 * Passes the lrc extra of each broadcast to the listener from setListener, which must be set first
 * because it is called without a null check.
 */
package com.evdetra.audio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LrcReceiver extends BroadcastReceiver {
    private Context context;
    private LrcListener listener;

    public void setListener(LrcListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String lrc = intent.getExtras().getString("lrc");
        this.context = context;
        listener.onLrcLoaded(lrc);
    }

}
