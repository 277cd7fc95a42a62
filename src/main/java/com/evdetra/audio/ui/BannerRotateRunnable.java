package com.evdetra.audio.ui;

import android.util.Log;

class BannerRotateRunnable implements Runnable {
    private final HimalayanFragmentActivity activity;

    BannerRotateRunnable(HimalayanFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // No adapter until the focuses arrive; an exception here would cancel the periodic task.
        if (this.activity.bannerAdapter == null) {
            return;
        }
        synchronized (this.activity.bannerPager) {
            this.activity.currentPage = (this.activity.currentPage + 1) % this.activity.bannerAdapter.getCount();
            this.activity.dataHandler.obtainMessage().sendToTarget();
            Log.i("test", "banner图执");
        }
    }
}
