/*
 * Handles the server reply to a password-change request: it parses the reply into a DataBean, then
 * shows a toast, and on success closes the screen through the shared ActivityStackManager
 * instance.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.utils.ActivityStackManager;

class ChangePwdCallback extends LoadingResponseHandler {
	private DataBean dataBean;
	final ChangePwdActivity activity;

	ChangePwdCallback(ChangePwdActivity activity, Activity context,
			boolean showLoading) {
		super(context, showLoading);
		this.activity=activity;
	}

	@Override
	public void printResponse(String response) {
		dataBean = DataBean.explainJson(response, activity.context);
		// A null bean gets a generic network-error toast instead of any server message.
		if (dataBean == null) {
			Toast.makeText(activity.context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
		} else {
			// Type 1 means success; any other type shows the server's own msg text, and for
			// longer.
			if (dataBean.getType() == 1) {
				Toast.makeText(activity.context, "修改成功", Toast.LENGTH_SHORT).show();

				ActivityStackManager.getInstance().finishActivity(activity);
			} else {
				Toast.makeText(activity.context, dataBean.getMsg(), Toast.LENGTH_LONG).show();
			}
		}

	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}
}
