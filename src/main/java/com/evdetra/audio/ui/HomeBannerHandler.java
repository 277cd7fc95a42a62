/*
 * Moves the home banner pager to currentPage whenever a message arrives, ignoring the message's
 * content.
 */
package com.evdetra.audio.ui;

import android.os.Handler;
import android.os.Message;

class HomeBannerHandler extends Handler {
    private final HomeActivity activity;

    HomeBannerHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.bannerPager.setCurrentItem(activity.currentPage);
    }
}
