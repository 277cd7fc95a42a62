/*
 * Runnable whose run calls FoundMusicActivity.loadChart(7), so the chart 7 load can be queued or
 * scheduled as a task.
 */
package com.evdetra.audio.ui;

/**
 * Loads chart 7 of FoundMusicActivity.
 */
class FoundMusicRefreshTask7 implements Runnable {
    final FoundMusicActivity activity;

    FoundMusicRefreshTask7(FoundMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadChart(7);
    }
}
