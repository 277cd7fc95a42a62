/*
 * Click handler on AddFriendsActivity that starts AddFriendsListActivity with an explicit intent
 * and no extras; the current activity stays open beneath it.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.view.View;

/**
 * 打开好友列表
 */
class AddFriendsOpenListListener implements View.OnClickListener {
	final AddFriendsActivity activity;
	
	AddFriendsOpenListListener(AddFriendsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,AddFriendsListActivity.class);
		activity.startActivity(intent);
	}
}
