/*
 * Back-button click handler for ActivityAddFriends. It finishes the activity held in that object's
 * activity field through ActivityStackManager, not the ActivityAddFriends object itself.
 */
package com.evdetra.audio.ui;

import android.view.View;

import com.evdetra.audio.utils.ActivityStackManager;

/**
 * 点击返回
 */
class AddFriendsBackListener implements View.OnClickListener {
	final ActivityAddFriends activity;
	
	AddFriendsBackListener(ActivityAddFriends activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ActivityStackManager.getInstance().finishActivity(activity.activity);
	}
}
