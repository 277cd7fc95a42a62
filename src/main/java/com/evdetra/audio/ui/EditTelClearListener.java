package com.evdetra.audio.ui;

import android.view.View;

/**
 * Clear button for EditTelActivity: sets telInput to empty text, and the saved number stays
 * unchanged until a later save succeeds.
 */
class EditTelClearListener implements View.OnClickListener {
	
	final EditTelActivity activity;

	EditTelClearListener(EditTelActivity editTelActivity) {
		this.activity=editTelActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.telInput.setText("");
	}
}
