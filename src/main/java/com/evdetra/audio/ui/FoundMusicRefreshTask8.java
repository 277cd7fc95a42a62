/*
 * Runnable whose run calls FoundMusicActivity.loadChart(8), so the chart 8 load can be queued or
 * scheduled as a task.
 */
package com.evdetra.audio.ui;

/**
 * Loads chart 8 of FoundMusicActivity.
 */
class FoundMusicRefreshTask8 implements Runnable {
    final FoundMusicActivity activity;

    FoundMusicRefreshTask8(FoundMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadChart(8);
    }
}
