/*
 * Turns the message-list reply into MessageList items on the activity and refreshes the list view.
 * On success it replaces activity.messages, pushes it to the adapter, attaches a SelectionListener
 * and sets the adapter on the list.
 */
package com.evdetra.audio.ui.message;

import android.app.Activity;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.XimaBean;

import org.json.JSONException;
import org.json.JSONObject;

class MessageListCallback extends LoadingResponseHandler {

	final MessageListActivity activity;

	MessageListCallback(MessageListActivity activity, Activity activity2,
			boolean showProgress) {
		super(activity2, showProgress);
		this.activity = activity;
	}

	@Override
	public void printResponse(String response) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(response);
			int type = jsonObject.getInt("type");
			if (type == 1) {
				activity.messages = XimaBean.getMessageList(response,
						activity);

				if (activity.adapter != null) {
					activity.adapter.updateMessages(activity.messages);
					// A new listener is attached on each load; it reaches the activity through
					// this callback to update selectedIds.
					activity.adapter.setListener(new SelectionListener(this));
				}
				activity.listView.setAdapter(activity.adapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}
}
