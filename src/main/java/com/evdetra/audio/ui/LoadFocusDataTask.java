/*
 * Wraps HimalayanFragmentActivity.loadFocusData as a Runnable so it can be posted or run later.
 */
package com.evdetra.audio.ui;

class LoadFocusDataTask implements Runnable {
    private final HimalayanFragmentActivity activity;

    LoadFocusDataTask(HimalayanFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadFocusData();
    }
}
