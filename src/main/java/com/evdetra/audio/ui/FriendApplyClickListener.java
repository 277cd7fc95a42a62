/*
 * Click handler for ActivityAddFriends that opens FriendApplyListActivity with a plain intent
 * carrying no extras.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.view.View;

class FriendApplyClickListener implements View.OnClickListener {

	final ActivityAddFriends friendsActivity;

	FriendApplyClickListener(ActivityAddFriends activity) {
		this.friendsActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(friendsActivity, FriendApplyListActivity.class);
		friendsActivity.startActivity(intent);
	}
}
