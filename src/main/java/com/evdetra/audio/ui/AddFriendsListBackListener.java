/*
 * Back-button click handler that closes AddFriendsListActivity through ActivityStackManager
 * instead of calling finish on it directly.
 */
package com.evdetra.audio.ui;

import android.view.View;

import com.evdetra.audio.utils.ActivityStackManager;

/**
 * 点击返回
 */
class AddFriendsListBackListener implements View.OnClickListener {
	final AddFriendsListActivity activity;
	
	AddFriendsListBackListener(AddFriendsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ActivityStackManager.getInstance().finishActivity(activity);
	}
}
