/*
 * Opens AddFriendShowActivity for the friend tapped in the AddFriendsListActivity list, passing
 * the FriendItem as a Serializable extra under the key "friend".
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
	
	final AddFriendsListActivity activity;
	
	FriendItemClickListener(AddFriendsListActivity activity) {
		this.activity = activity;
	}
	
    @Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The adapter item at the clicked position is cast to FriendItem, so the list's adapter
        // must return FriendItem objects or this throws ClassCastException.
        FriendItem item = (FriendItem) ((Adapter) parent.getAdapter()).getItem(position);
		Intent intent = new Intent();
		intent.setClass(activity.getBaseContext(), AddFriendShowActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("friend", item);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
}
