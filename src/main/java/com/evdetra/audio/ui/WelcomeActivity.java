/*
 * Splash screen: starts the Baidu push service unless the "ispush" preferences hold push=false,
 * opens the "phone" preferences, then posts SplashNavigator to run after splashDelay milliseconds.
 */
package com.evdetra.audio.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.evdetra.audio.R;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.utils.AppUtils;

/**
 * Welcome activity
 */

public class WelcomeActivity extends BaseActivity {


	SharedPreferences phonePrefs;
	private SharedPreferences pushPrefs;
	/**
	 * Splash delay in milliseconds.
	 */
	private final int splashDelay = 2000;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		pushPrefs = getSharedPreferences("ispush", 0);
		// Defaults to true, so push starts when the key has never been written.
		boolean ispush = pushPrefs.getBoolean("push", true);
		if (ispush) {
			// 允许推送时开启推送功能
			PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, AppUtils.getMetaDataValue(this, "api_key"));
		}
		phonePrefs = getSharedPreferences("phone", 0);

		// 延时一段时间进入主页面
		new Handler().postDelayed(new SplashNavigator(this), splashDelay);
	}
}
