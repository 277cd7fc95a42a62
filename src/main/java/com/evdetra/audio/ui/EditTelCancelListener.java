package com.evdetra.audio.ui;

import android.view.View;

/**
 * Cancel button for EditTelActivity: finishes the activity without sending a request or changing
 * the stored number.
 */
class EditTelCancelListener implements View.OnClickListener {
	
	final EditTelActivity activity;

	EditTelCancelListener(EditTelActivity editTelActivity) {
		this.activity=editTelActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
