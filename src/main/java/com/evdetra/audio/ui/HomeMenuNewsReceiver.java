/*
 * Shows or hides the news dot on the home title menu based on the isMenuNews boolean of each
 * received broadcast. A missing extra counts as false and hides the dot.
 */
package com.evdetra.audio.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class HomeMenuNewsReceiver extends BroadcastReceiver {

    private final HomeActivity activity;

    HomeMenuNewsReceiver(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("isMenuNews", false)) {
            activity.titleMenu.setPointShow(View.VISIBLE);
        } else {
            activity.titleMenu.setPointShow(View.GONE);
        }
    }
}
