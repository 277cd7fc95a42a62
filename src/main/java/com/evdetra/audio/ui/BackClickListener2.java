/*
 * Click handler that closes the given password-change screen by calling finish on it.
 */
package com.evdetra.audio.ui;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	final ChangePwdActivity activity;

	BackClickListener2(ChangePwdActivity param) {
		activity = param;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
