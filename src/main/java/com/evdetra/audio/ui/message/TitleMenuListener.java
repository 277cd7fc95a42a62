/*
 * Handles the list screen's title bar: the left action closes the screen and the right text
 * toggles edit mode.
 */
package com.evdetra.audio.ui.message;

import android.view.View;

import com.evdetra.audio.wight.DeviceMenu;

class TitleMenuListener implements DeviceMenu {

	final MessageListActivity activity;

	TitleMenuListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightTextClick() {
		if (activity.editMode) {
			activity.editBar.setVisibility(View.GONE);
			activity.editMode = false;
			// The adapter is only touched when it has rows.
			if (activity.adapter != null && activity.adapter.getCount() > 0) {
				activity.adapter.setSelectionMode(false);
			}
		} else {
			activity.editBar.setVisibility(View.VISIBLE);
			activity.editMode = true;
			if (activity.adapter != null && activity.adapter.getCount() > 0) {
				// Entering edit mode starts with all rows unchecked and select-all off.
				activity.allSelected = false;
				activity.adapter.setChecked(activity.allSelected);
				activity.adapter.setSelectionMode(true);
			}
		}
	}

	@Override
	public void onLeftClick() {
		activity.finish();
	}
};
