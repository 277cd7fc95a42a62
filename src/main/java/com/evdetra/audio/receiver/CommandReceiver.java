/*
 * Forwards broadcast commands to one listener: onReceive reads the cmvalue and actionId extras and
 * passes them to whatever setListener last stored.
 */
package com.evdetra.audio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CommandReceiver extends BroadcastReceiver {
    private Context context;
    private CommandListener listener;

    public void setListener(CommandListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String command = intent.getExtras().getString("cmvalue");
        String actionId = intent.getExtras().getString("actionId");
        // The listener is called without a null check, so setListener must run before any
        // broadcast arrives.
        listener.onCommand(command, actionId);
    }
}
