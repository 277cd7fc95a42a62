package com.evdetra.audio.ui;

class BannerAutoSwitchRunnable implements Runnable {

    private final HomeActivity activity;

    BannerAutoSwitchRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // No adapter until the banners arrive; an exception here would cancel the periodic task.
        if (activity.bannerAdapter == null) {
            return;
        }
        synchronized (activity.bannerPager) {
            activity.currentPage = (activity.currentPage + 1) % activity.bannerAdapter.getCount();
            activity.handler.obtainMessage().sendToTarget();
        }
    }

}
