/*
 * Handles the server reply to a name change from EditNameActivity, holding the new name until the
 * reply arrives. A type 1 reply sets it on AppContext's current user, passes the activity to
 * ActivityStackManager.finishActivity and saves the user through PrefsHelper. Otherwise it toasts
 * a retry-later message for an unparsable body, or the server's msg.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.utils.ActivityStackManager;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.PrefsHelper;

class EditNameCallback extends LoadingResponseHandler {

	final EditNameActivity activity;
	private DataBean result;
	/**
	 * Name typed by the user, applied only after a type 1 reply.
	 */
	private final String newName;

	EditNameCallback(EditNameActivity editNameActivity, Activity activity,
			boolean showFail, String name) {
		super(activity, showFail);
		this.activity = editNameActivity;
		this.newName = name;
	}

	@Override
	public void printResponse(String res) {
		result = DataBean.explainJson(res, activity.context);
		if (result == null) {
			Toast.makeText(activity.context, "网络异常，请稍后再试",
					Toast.LENGTH_SHORT).show();
		} else {
			if (result.getType() == 1) {
				// The user in memory is updated first so that PrefsHelper.saveUser below writes
				// the new name.
				AppContext.getInstance().currentUser.setName(newName);
				ActivityStackManager.getInstance().finishActivity(activity);
				Toast.makeText(activity.context, "修改成功", Toast.LENGTH_SHORT)
						.show();
				PrefsHelper.saveUser(activity.context,AppContext.getInstance().currentUser);
			} else {
				Toast.makeText(activity.context, result.getMsg(),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String msg) {
		super.onFailure(error, msg);
	}
}
