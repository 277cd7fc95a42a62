/*
 * Timer task that clears the static MainActivity.exitPending flag when it fires.
 */
package com.evdetra.audio.ui;

import java.util.TimerTask;

class ResetRequestFlagTask extends TimerTask {
    final MainActivity activity;

    ResetRequestFlagTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.exitPending = false;
    }
}
