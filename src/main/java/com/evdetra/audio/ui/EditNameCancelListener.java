package com.evdetra.audio.ui;

import android.view.View;

/**
 * Cancel button for EditNameActivity: finishes the activity without sending a request or changing
 * the stored name.
 */
class EditNameCancelListener implements View.OnClickListener {
	
	final EditNameActivity activity;

	EditNameCancelListener(EditNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
