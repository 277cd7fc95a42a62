package com.evdetra.audio.ui;

import android.view.View;
import android.widget.Toast;

import com.evdetra.audio.utils.AppContext;

/**
 * Save button for EditTelActivity: calls submitTel only when AppContext reports an available
 * network, and otherwise shows a no-network toast and sends nothing.
 */
class EditTelSaveListener implements View.OnClickListener {
	
	final EditTelActivity activity;

	EditTelSaveListener(EditTelActivity editTelActivity) {
		this.activity=editTelActivity;
	}

	@Override
	public void onClick(View arg0) {
		if (AppContext.isNetworkAvailable(activity.context)) {
			activity.submitTel();
		} else {
			Toast.makeText(activity.context, "无法连接到网络，请检查网络连接",
					Toast.LENGTH_SHORT).show();
		}
	}
}
