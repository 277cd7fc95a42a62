/*
 * Toggles the apply list between browse and edit mode. The title label, the delete bar's
 * visibility and editMode flip together, and then the adapter is told the new mode.
 */
package com.evdetra.audio.ui;

import android.view.View;

class ManageModeClickListener implements View.OnClickListener
{
	final FriendApplyListActivity activity;

	ManageModeClickListener(FriendApplyListActivity friendapplylistactivity)
	{
		this.activity = friendapplylistactivity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.editMode) {
			// Leaving edit mode restores the first of the two fixed title labels.
			this.activity.titleText.setText("管理");
			// The delete bar hides outside edit mode.
			this.activity.bottomBar.setVisibility(View.GONE);
			this.activity.editMode = false;
		} else {
			this.activity.titleText.setText("取消");
			this.activity.bottomBar.setVisibility(View.VISIBLE);
			this.activity.editMode = true;
		}
		// This runs after the flip, so the adapter always receives the new value.
		this.activity.applyAdapter.setSelectMode(this.activity.editMode);
	}
}
