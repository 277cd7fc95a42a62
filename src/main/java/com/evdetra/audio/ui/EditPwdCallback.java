package com.evdetra.audio.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.utils.ActivityStackManager;

/**
 * Handles the reply to a password change from EditPwdActivity. A null parse shows a retry-later
 * toast. A type 1 reply finishes the activity and also passes it to
 * ActivityStackManager.finishActivity. Every non-null reply then shows the server's msg as a long
 * toast.
 */
class EditPwdCallback extends LoadingResponseHandler {
	
	final EditPwdActivity activity;
	private DataBean result;

	EditPwdCallback(EditPwdActivity editPwdActivity, Activity activity,
			boolean showFail) {
		super(activity, showFail);
		this.activity = editPwdActivity;
	}

	@Override
	public void printResponse(String res) {
		result = DataBean.explainJson(res, activity.context);
		if (result == null) {
			Toast.makeText(activity.context, "网络异常，请稍后再试",
					Toast.LENGTH_SHORT).show();
		} else {
			if (result.getType() == 1) {
				activity.finish();
				ActivityStackManager.getInstance().finishActivity(activity);
			}
			// Runs on success and failure alike, so the server's msg is the only success notice.
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFailure(Throwable error, String msg) {
		super.onFailure(error, msg);
	}
}
