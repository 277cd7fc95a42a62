/*
 * On the keyboard's search action, runs AddFriendsListActivity.searchFriends with the trimmed
 * search text. Other editor actions are ignored.
 */
package com.evdetra.audio.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener2 implements TextView.OnEditorActionListener {

	final AddFriendsListActivity activity;

	SearchEditorActionListener2(AddFriendsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.searchFriends(activity.searchInput.getText().toString().trim());
		}
		// Returning false lets the editor's default action handling run as well, including after a
		// search.
		return false;
	}
}
