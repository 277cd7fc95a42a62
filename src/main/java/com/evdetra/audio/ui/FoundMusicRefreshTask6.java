/*
 * Runnable whose run calls FoundMusicActivity.loadChart(6), so the chart 6 load can be queued or
 * scheduled as a task.
 */
package com.evdetra.audio.ui;

/**
 * Loads chart 6 of FoundMusicActivity.
 */
class FoundMusicRefreshTask6 implements Runnable {
    final FoundMusicActivity activity;

    FoundMusicRefreshTask6(FoundMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadChart(6);
    }
}
