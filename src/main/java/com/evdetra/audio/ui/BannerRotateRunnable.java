package com.evdetra.audio.ui;

import android.util.Log;

class BannerRotateRunnable implements Runnable {
    private final HimalayanFragmentActivity activity;

    BannerRotateRunnable(HimalayanFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (this.activity.bannerPager) {
            this.activity.currentPage = (this.activity.currentPage + 1) % this.activity.bannerAdapter.getCount();
            this.activity.dataHandler.obtainMessage().sendToTarget();
            Log.i("test", "banner图执");
        }
    }
}
