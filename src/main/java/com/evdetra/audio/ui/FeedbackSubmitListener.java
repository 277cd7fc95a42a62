package com.evdetra.audio.ui;

import android.view.View;
import android.widget.Toast;

import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;

/**
 * Submit button for FeedbackActvity, with two guards checked in order: the network first, then
 * login through AppUtil.isLoggedIn. submitFeedback runs only when both pass.
 */
class FeedbackSubmitListener implements View.OnClickListener{
	
	final FeedbackActvity activity;

	FeedbackSubmitListener(FeedbackActvity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (AppContext.isNetworkAvailable(activity.context)) {
			if (AppUtil.isLoggedIn()) {
				activity.submitFeedback();
			} else {
				// This branch runs only when the network is up, so the login prompt never hides a
				// connectivity problem.
				Toast.makeText(activity.context, "请先进行登录操作",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity.context, "无法连接到网络，请检查网络连接",
					Toast.LENGTH_SHORT).show();
		}
	}
}
