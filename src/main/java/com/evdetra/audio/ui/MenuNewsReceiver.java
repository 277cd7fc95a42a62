package com.evdetra.audio.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Shows or hides the news point of the title menu depending on the
 * "isMenuNews" extra.
 */
class MenuNewsReceiver extends BroadcastReceiver {
    final FoundMusicActivity activity;

    MenuNewsReceiver(FoundMusicActivity activity) {
        this.activity = activity;
    }

    /**
     * A missing "isMenuNews" extra counts as false, so any other broadcast reaching this receiver
     * hides the point.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("isMenuNews", false)) {
            activity.titleMenu.setPointShow(View.VISIBLE);
        } else {
            activity.titleMenu.setPointShow(View.GONE);
        }
    }
}
