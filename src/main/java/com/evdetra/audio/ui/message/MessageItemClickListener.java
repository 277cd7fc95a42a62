/*
 * Opens the detail screen for the tapped list row, passing the message's infoId, id and type as
 * the extras that MessageDetailActivity reads in initViews.
 */
package com.evdetra.audio.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdetra.audio.entity.MessageList;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final MessageListActivity activity;

	MessageItemClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the item from the list's current adapter at the tapped position.
		MessageList message = (MessageList) activity.listView.getAdapter()
				.getItem(position);
		Intent intent = new Intent(activity, MessageDetailActivity.class);
		intent.putExtra("infoId", message.getInfoId());
		intent.putExtra("id", message.getId());
		intent.putExtra("type", message.getType());
		activity.startActivity(intent);
	}
}
