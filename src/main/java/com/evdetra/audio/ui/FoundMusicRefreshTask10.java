/*
 * Runnable whose run calls FoundMusicActivity.loadChart(10), so the chart 10 load can be queued or
 * scheduled as a task.
 */
package com.evdetra.audio.ui;

/**
 * Loads chart 10 of FoundMusicActivity.
 */
class FoundMusicRefreshTask10 implements Runnable {
    final FoundMusicActivity activity;

    FoundMusicRefreshTask10(FoundMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadChart(10);
    }
}
