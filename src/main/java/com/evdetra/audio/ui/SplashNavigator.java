/*
 * Runnable for WelcomeActivity that picks the next screen. On the first launch it clears the
 * "firststart" preference and opens AndyViewPagerActivity; otherwise it opens MainActivity. The
 * welcome activity finishes in both cases.
 */
package com.evdetra.audio.ui;

import android.content.Intent;

class SplashNavigator implements Runnable {
	
	final WelcomeActivity activity;
	
	SplashNavigator(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.phonePrefs.getBoolean("firststart", true)) {
			// The flag defaults to true, so a missing key counts as the first launch. commit
			// writes synchronously before the navigation.
			activity.editor = activity.phonePrefs.edit();
			// 将登录标志位设置为false，下次登录时不在显示首次登录界面
			activity.editor.putBoolean("firststart", false);
			// 不要忘了提交
			activity.editor.commit();
			Intent intent = new Intent();
			intent.setClass(activity, AndyViewPagerActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
	
}
