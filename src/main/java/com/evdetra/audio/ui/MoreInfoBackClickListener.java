/*
 * Back-button handler for the more-info screen. A click removes the screen through the shared
 * activity stack manager.
 */
package com.evdetra.audio.ui;

import android.view.View;

import com.evdetra.audio.utils.ActivityStackManager;

class MoreInfoBackClickListener implements View.OnClickListener {
    final MoreInfoActivity activity;

    MoreInfoBackClickListener(MoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityStackManager.getInstance().finishActivity(activity);
    }
}
