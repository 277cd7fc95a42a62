package com.evdetra.audio.ui;

import android.view.View;

/**
 * Clear button for EditNameActivity: empties the nameInput field and leaves the saved name
 * untouched.
 */
class EditNameClearListener implements View.OnClickListener {
	
	final EditNameActivity activity;

	EditNameClearListener(EditNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.nameInput.setText("");
	}
}
