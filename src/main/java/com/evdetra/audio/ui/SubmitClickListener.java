/*
 * Submit handler for the password-change screen: it checks the network first, then calls
 * submitPasswordChange only when validateInput returns true; when offline it shows a toast.
 */
package com.evdetra.audio.ui;

import android.view.View;
import android.widget.Toast;

import com.evdetra.audio.utils.AppContext;

class SubmitClickListener implements View.OnClickListener {
	final ChangePwdActivity activity;

	SubmitClickListener(ChangePwdActivity param) {
		activity = param;
	}

	public void onClick(View v) {
		if (AppContext.isNetworkAvailable(activity.context)) {
			if (activity.validateInput())
				activity.submitPasswordChange();
		} else {
			Toast.makeText(activity.context, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}
}
