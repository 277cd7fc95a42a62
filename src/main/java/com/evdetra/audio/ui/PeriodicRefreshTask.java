/*
 * Timer task that calls the main activity's loadDefaultUser on each run, on the timer's thread
 * rather than the UI thread.
 */
package com.evdetra.audio.ui;

import java.util.TimerTask;

class PeriodicRefreshTask extends TimerTask {
    final MainActivity activity;

    PeriodicRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadDefaultUser();
    }
}
