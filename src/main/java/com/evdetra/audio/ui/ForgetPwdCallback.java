/*
 * Handles a reply for ForgetPwdActivity that only reports the outcome. A null parse shows a
 * retry-later toast. Otherwise the server's msg is shown, short for type 1 and long for any other
 * type. The activity is never finished or navigated from here.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;

class ForgetPwdCallback extends LoadingResponseHandler {
	
	final ForgetPwdActivity activity;
	private DataBean result;

	ForgetPwdCallback(ForgetPwdActivity forgetActivity,Activity activity,boolean showFail) {
		super(activity, showFail);
		this.activity=forgetActivity;
	}

	@Override
	public void printResponse(String res) {
		result = DataBean.explainJson(res, activity.context);

		if (result == null) {
			Toast.makeText(activity.context, "网络异常，请稍后再试",
					Toast.LENGTH_SHORT).show();
		} else {
			if (result.getType() == 1) {
				Toast.makeText(activity.context, result.getMsg(), Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(activity.context, result.getMsg(), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String msg) {
		super.onFailure(error, msg);
	}
}
