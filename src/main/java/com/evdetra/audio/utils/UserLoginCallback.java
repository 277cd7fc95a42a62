/*
 * Response handler for the third-party or guest login request sent by AppUtil.loginWithType. On a
 * type-1 reply, it saves the account, password, returned user id and login type to prefs, then
 * sets the company push tag. When channelId is non-empty, it also has the music service run
 * requestWithCallback with the password, and UserLoginListener completes the login. Other replies
 * show the server message; network failures show a fixed toast.
 */
package com.evdetra.audio.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.banner.DeviceDao;

class UserLoginCallback extends LoadingResponseHandler {
	private final DeviceDao listener;
	private final Context context5;
	private final String account;	//账号
	private final String password;	//密码
	private final int loginType;//登录类型	

	UserLoginCallback(Context context, boolean showLoading,
			Context context5, String account,String password,int loginType,DeviceDao listener) {
		super(context, showLoading);
		this.context5 = context5;
		this.account = account;
		this.password=password;
		this.loginType=loginType;
		this.listener = listener;
	}
	@Override
	public void printResponse(String arg0) {
		DataBean data = DataBean.explainJson(arg0, context5);// 创建javabean
		if (data != null) {
			if (data.getType() == 1) {
				//保存用户和第三方帐号信息到本地
				PrefsHelper.saveThirdPartyLogin(context5, account, password, ""+data.getUserInfo().getId(), loginType);
				Log.i("test", data.getUserInfo().getCompanyid()+"获取到的企业Id");
				AppUtil.setPushTag(context5, data.getUserInfo().getCompanyid());	//添加Tag的方法
				//添加完tag后登录openFire
				if(!AppContext.getInstance().channelId.equals(""))
				{
				MainActivity.musicService.getService().requestWithCallback(password, new UserLoginListener(this,listener,context5));
				}
			}
			else
			{
				Toast.makeText(context5, data.getMsg(), Toast.LENGTH_LONG).show();
			}

		}
	}
 
	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
		Toast.makeText(context5, "网络不给力", Toast.LENGTH_LONG).show();

	}
}
