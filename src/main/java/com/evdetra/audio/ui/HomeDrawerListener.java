/*
 * Reacts to pull gestures on the home list. A refresh calls loadPage(true) and a load-more calls
 * loadPage(false); each then posts a task 500 ms later that updates the refresh time or stops
 * load-more.
 */
package com.evdetra.audio.ui;

import android.os.Handler;

import com.evdetra.audio.wight.SlidingMenuListener;

class HomeDrawerListener implements SlidingMenuListener {
    /**
     * Package-visible so the delayed tasks can reach the activity.
     */
    final HomeActivity activity;

    HomeDrawerListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadPage(true);
        new Handler().postDelayed(new DrawerOpenDelayedTask(this), 500L);
    }

    @Override
    public void onLoadMore() {
        activity.loadPage(false);
        new Handler().postDelayed(new DrawerCloseDelayedTask(this), 500L);
    }
}
