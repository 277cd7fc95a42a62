package com.evdetra.audio.ui;

import android.view.View;

/**
 * Submit button for EditPwdActivity: forwards every click to submitPassword, with no network check
 * of its own.
 */
class EditPwdSubmitListener implements View.OnClickListener {
	
	final EditPwdActivity activity;

	EditPwdSubmitListener(EditPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitPassword();
	}
}
