/*
 * Click listener that launches AddFriendsActivity, using the ActivityAddFriends passed to the
 * constructor both as the Intent's context and as the activity that starts it.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens AddFriendsActivity from ActivityAddFriends.
 */
class AddFriendsClickListener implements View.OnClickListener {
    final ActivityAddFriends activity;

    AddFriendsClickListener(ActivityAddFriends activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AddFriendsActivity.class);
        activity.startActivity(intent);
    }
}
