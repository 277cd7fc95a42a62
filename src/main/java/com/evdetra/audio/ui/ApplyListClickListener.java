/*
 * Click handler that asks the activity to delete every apply in selectedApplies, the collection
 * built up by checkbox toggles or by select-all.
 */
package com.evdetra.audio.ui;

import android.view.View;

class ApplyListClickListener implements View.OnClickListener
{
	final FriendApplyListActivity activity;

	ApplyListClickListener(FriendApplyListActivity friendapplylistactivity)
	{
		this.activity = friendapplylistactivity;
	}
	@Override
	public void onClick(View v) {
		FriendApplyListActivity applylist = this.activity;
		applylist.deleteApplies(this.activity.selectedApplies);
	}
}
