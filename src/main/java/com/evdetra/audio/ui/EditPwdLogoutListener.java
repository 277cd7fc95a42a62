package com.evdetra.audio.ui;

import android.view.View;

import com.evdetra.audio.utils.ActivityStackManager;

/**
 * Click handler for EditPwdActivity that only passes the activity to
 * ActivityStackManager.finishActivity, with no other state changed here.
 */
class EditPwdLogoutListener implements View.OnClickListener{
	
	final EditPwdActivity activity;

	EditPwdLogoutListener(EditPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityStackManager.getInstance().finishActivity(activity);
		
	}
}
