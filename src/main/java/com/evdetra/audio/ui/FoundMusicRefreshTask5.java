/*
 * Runnable whose run calls FoundMusicActivity.loadChart(5), so the chart 5 load can be queued or
 * scheduled as a task.
 */
package com.evdetra.audio.ui;

/**
 * Loads chart 5 of FoundMusicActivity.
 */
class FoundMusicRefreshTask5 implements Runnable {
    final FoundMusicActivity activity;

    FoundMusicRefreshTask5(FoundMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadChart(5);
    }
}
