package com.evdetra.audio.ui;

import android.view.View;

import com.evdetra.audio.utils.ActivityStackManager;

/**
 * Back button for FeedbackActvity: passes the activity to ActivityStackManager.finishActivity
 * without submitting anything.
 */
class FeedbackBackListener implements View.OnClickListener{
	
	final FeedbackActvity activity;

	FeedbackBackListener(FeedbackActvity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		ActivityStackManager.getInstance().finishActivity(activity);
	}
}
