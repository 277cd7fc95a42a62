/*
 * Each click flips the activity's selectAll flag. selectedApplies is then replaced by the
 * collection the adapter returns after checking or unchecking every row, and later deletes act on
 * that collection.
 */
package com.evdetra.audio.ui;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener
{
	final FriendApplyListActivity activity;

	SelectAllClickListener(FriendApplyListActivity friendapplylistactivity)
	{
		this.activity = friendapplylistactivity;
	}

	@Override
	public void onClick(View v) {
		if (!this.activity.selectAll) {
			this.activity.selectAll = true;
		} else {
			this.activity.selectAll = false;
		}
		this.activity.selectedApplies = this.activity.applyAdapter
				.setAllChecked(this.activity.selectAll);
	}
}
