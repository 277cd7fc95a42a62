/*
 * Runnable whose run calls FoundMusicActivity.loadChart(9), so the chart 9 load can be queued or
 * scheduled as a task.
 */
package com.evdetra.audio.ui;

/**
 * Loads chart 9 of FoundMusicActivity.
 */
class FoundMusicRefreshTask9 implements Runnable {
    final FoundMusicActivity activity;

    FoundMusicRefreshTask9(FoundMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadChart(9);
    }
}
