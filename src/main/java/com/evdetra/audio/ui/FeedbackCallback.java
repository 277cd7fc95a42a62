/*
 * Handles the reply to a feedback submission. A type 1 reply passes the feedback activity to
 * ActivityStackManager.finishActivity, starts MainActivity and shows the server's msg briefly. Any
 * other type shows the msg as a long toast and leaves the form open.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.utils.ActivityStackManager;

class FeedbackCallback extends LoadingResponseHandler {
	
	final FeedbackActvity activity;
	private DataBean result;
	
	FeedbackCallback(FeedbackActvity feedbackActivity,Activity activity,boolean showFail) {
		super(activity, showFail);
		this.activity=feedbackActivity;
	}

	@Override
	public void printResponse(String res) {
		result = DataBean.explainJson(res, activity.context);
		// Unlike the edit callbacks, an unparsable reply is dropped here with no toast at all.
		if (result == null) return;
		if (result.getType() == 1) {
			Intent intent = new Intent();
			intent.setClass(activity.context, MainActivity.class);
			ActivityStackManager.getInstance().finishActivity(activity);
			activity.context.startActivity(intent);
			Toast.makeText(activity.context, result.getMsg(), Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(activity.context, result.getMsg(),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFailure(Throwable error, String msg) {
		super.onFailure(error, msg);
	}
}
