/*
 * Back-button handler for the friends screen. A click removes the screen through the shared
 * activity stack manager.
 */
package com.evdetra.audio.ui;

import android.view.View;

import com.evdetra.audio.utils.ActivityStackManager;

class FriendBackClickListener implements View.OnClickListener {
    final MyFriendActivity activity;

    FriendBackClickListener(MyFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityStackManager.getInstance().finishActivity(activity);
    }
}
