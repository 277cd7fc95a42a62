/*
 * Feeds results from the speech recognition dialog into AddFriendsListActivity's search field.
 * Each result is appended and the cursor moved to the end. After the last result, the field text
 * starts a friend search unless it is empty. Errors are shown as toasts.
 */
package com.evdetra.audio.ui;

import com.evdetra.audio.parse.SpeechResultParser;
import com.evdetra.audio.utils.StringUtils;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

class SpeechDialogListener implements RecognizerDialogListener {
	
	final AddFriendsListActivity activity;
	
	SpeechDialogListener(AddFriendsListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(SpeechError error) {
		activity.showToast(error.getPlainDescription(true));
	}
	
	@Override
	public void onResult(RecognizerResult result, boolean isLast) {
		String text = SpeechResultParser.extractText(result.getResultString());
		
		activity.searchInput.append(text);
		activity.searchInput.setSelection(activity.searchInput.length());
		// 识别结束
		String keyword = activity.searchInput.getText().toString();
		if (isLast && !StringUtils.isEmpty(keyword)) {
			activity.searchFriends(keyword);
		}
	}
}
