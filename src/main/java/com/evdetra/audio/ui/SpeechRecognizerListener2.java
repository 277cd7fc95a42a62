/*
 * Recognizer listener for AddFriendsListActivity without the dialog. Speech start, speech end,
 * volume changes and errors are shown as toasts, and each recognized text chunk is appended to the
 * search field. Unlike SpeechDialogListener, it never starts a search, not even on the last
 * result.
 */
package com.evdetra.audio.ui;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.evdetra.audio.parse.SpeechResultParser;

class SpeechRecognizerListener2 implements RecognizerListener {

	final AddFriendsListActivity activity;

	SpeechRecognizerListener2(AddFriendsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVolumeChanged(int volume) {
		// This callback fires on each volume change while speaking, so a toast is raised every
		// time.
		activity.showToast("当前正在说话，音量大小：" + volume);
	}
	@Override
	public void onBeginOfSpeech() {
		activity.showToast("开始说话");
	}
	
	@Override
	public void onEndOfSpeech() {
		activity.showToast("结束说话");
	}
	
	@Override
	public void onResult(RecognizerResult result, boolean isLast) {
		Log.d(AddFriendsListActivity.TAG, result.getResultString());
		
		String text = SpeechResultParser.extractText(result.getResultString());
		activity.searchInput.append(text);
		activity.searchInput.setSelection(activity.searchInput.length());
	}
	
	@Override
	public void onError(SpeechError error) {
		activity.showToast(error.getPlainDescription(true));
	}
	
	/**
	 * Other engine events are ignored.
	 */
	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
	}
}
