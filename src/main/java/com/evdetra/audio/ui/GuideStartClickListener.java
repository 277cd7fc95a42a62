package com.evdetra.audio.ui;

import android.content.Intent;
import android.view.View;

/**
 * Start button of the last guide page: opens the main screen and closes the guide, as
 * SplashNavigator does after the first start.
 */
class GuideStartClickListener implements View.OnClickListener {

	final AndyViewPagerActivity activity;

	GuideStartClickListener(AndyViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		activity.startActivity(intent);
		// Finishing keeps back navigation from returning to the guide.
		activity.finish();
	}
}
