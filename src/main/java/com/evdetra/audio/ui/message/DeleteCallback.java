/*
 * Handles the server reply to a delete request from the message list; on success it takes the list
 * out of edit mode and drops the deleted rows locally.
 */
package com.evdetra.audio.ui.message;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCallback extends LoadingResponseHandler {

	final MessageListActivity activity;

	DeleteCallback(MessageListActivity activity, Activity activity2,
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
			// A type of 1 marks success; any other type, or a reply that is not valid JSON, leaves
			// the list, the edit bar and the selection untouched.
			if (type == 1) {
				Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
				activity.adapter.setSelectionMode(false);
				activity.editBar.setVisibility(View.GONE);
				activity.editMode = false;
				activity.removeSelectedMessages();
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
