/*
 * Handles the reply for the next step of ForgetPwdActivity. A type 1 reply stores the returned
 * user id in AppContext's startupTime field, starts ChangePwdActivity and passes the
 * forget-password screen to ActivityStackManager.finishActivity. Other types show the server's
 * msg, and a null parse shows a retry-later toast.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.utils.ActivityStackManager;
import com.evdetra.audio.utils.AppContext;

class ForgetPwdNextCallback extends LoadingResponseHandler {

	final ForgetPwdActivity activity;
	private DataBean result;

	ForgetPwdNextCallback(ForgetPwdActivity forgetActivity,
			Activity activity,boolean showFail) {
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
			if(result.getType()==1){
				// The id is passed on only through this shared field; the intent below carries no
				// extras, so it must be stored before ChangePwdActivity starts.
				AppContext.getInstance().startupTime=result.getUserId();
				Toast.makeText(activity.context, "成功",
						Toast.LENGTH_SHORT).show();
				Intent intent=new Intent();
				intent.setClass(activity.context, ChangePwdActivity.class);
				activity.startActivity(intent);
				ActivityStackManager.getInstance().finishActivity(activity);
			}else{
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
