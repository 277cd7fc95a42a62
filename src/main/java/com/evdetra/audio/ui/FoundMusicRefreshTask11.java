/*
 * Runnable whose run calls FoundMusicActivity.loadChart(11), so the chart 11 load can be queued or
 * scheduled as a task.
 */
package com.evdetra.audio.ui;

/**
 * Loads chart 11 of FoundMusicActivity.
 */
class FoundMusicRefreshTask11 implements Runnable {
    final FoundMusicActivity activity;

    FoundMusicRefreshTask11(FoundMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadChart(11);
    }
}
