/*
 * Click handler that closes the friend-apply screen by asking the shared ActivityStackManager to
 * finish that activity.
 */
package com.evdetra.audio.ui;

import android.view.View;

import com.evdetra.audio.utils.ActivityStackManager;

class FriendSearchClickListener implements View.OnClickListener
{
	final FriendApplyListActivity activity;

	FriendSearchClickListener(FriendApplyListActivity friendapplylistactivity)
	{
		this.activity = friendapplylistactivity;
	}

	@Override
	public void onClick(View v) {
		ActivityStackManager.getInstance().finishActivity(this.activity);
	}
}
