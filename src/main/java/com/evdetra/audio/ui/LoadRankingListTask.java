/*
 * Wraps HimalayanFragmentActivity.loadRankingList as a Runnable so it can be posted or run later.
 */
package com.evdetra.audio.ui;

class LoadRankingListTask implements Runnable {
    private final HimalayanFragmentActivity activity;

    LoadRankingListTask(HimalayanFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadRankingList();
    }
}
