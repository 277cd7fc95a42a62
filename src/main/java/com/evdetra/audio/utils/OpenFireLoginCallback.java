/*
 * Response handler for the request sent by AppUtil.openFireLogin. On a reply whose type is 1, it
 * has the music service run requestWithCallback with the stored password, and
 * OpenFireLoginListener completes the login when that reports true. Other reply types only log a
 * message, and a reply that doesn't parse (null DataBean) is ignored.
 */
package com.evdetra.audio.utils;

import android.content.Context;
import android.util.Log;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.banner.DeviceDao;

class OpenFireLoginCallback extends LoadingResponseHandler {
	private final DeviceDao listener;
	private final Context context4;
	/**
	 * Holds the password that openFireLogin passed in.
	 */
	private final String account;

	OpenFireLoginCallback(Context context, boolean showLoading,
			Context context4, String account,DeviceDao listener) {
		super(context, showLoading);
		this.context4 = context4;
		this.account = account;
		this.listener = listener;
	}
	@Override
	public void printResponse(String arg0) {
		DataBean data = DataBean.explainJson(arg0, context4);// 创建javabean
		if (data != null) {
			if (data.getType() == 1) {
				MainActivity.musicService.getService().requestWithCallback(account, new OpenFireLoginListener(this,listener,context4));
			} else{
				Log.i("test", "OpenFire登录失败");
			}
		}
	}
 
	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);

	}
}
