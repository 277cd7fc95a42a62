/*
 * Logs the speech recognizer's init result code. Whenever the code differs from ErrorCode.SUCCESS,
 * a toast with the code is shown; success is only logged.
 */
package com.evdetra.audio.ui;

import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

class SpeechInitListener2 implements InitListener {

	final AddFriendsListActivity activity;

	SpeechInitListener2(AddFriendsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInit(int code) {
		Log.d(AddFriendsListActivity.TAG, "SpeechRecognizer init() code = " + code);
		if (code != ErrorCode.SUCCESS) {
			activity.showToast("初始化失败,错误码：" + code);
		}
	}
}
