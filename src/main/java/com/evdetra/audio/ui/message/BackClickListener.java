/*
 * Closes the message detail screen when its back button is tapped, by finishing the activity it
 * was built with.
 */
package com.evdetra.audio.ui.message;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final MessageDetailActivity activity;

	BackClickListener(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
