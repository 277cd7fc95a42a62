/*
 * Handles the server's reply to a friend request sent from AddFriendShowActivity. It parses the
 * body as JSON and shows the "msg" text as a short toast. The activity is closed through
 * ActivityStackManager only when "type" is 1; any other type leaves it open.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.utils.ActivityStackManager;

import org.json.JSONException;
import org.json.JSONObject;

class AddFriendShowCallback extends LoadingResponseHandler {
	
	final AddFriendShowActivity activity;
	
	AddFriendShowCallback(AddFriendShowActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void printResponse(String response) {
		super.printResponse(response);
		try {
			JSONObject obj = new JSONObject(response);
			// getInt and getString throw JSONException when "type" or "msg" is missing or has the
			// wrong type, so in that case no toast is shown and the activity stays open.
			int type = obj.getInt("type");
			if (type == 1) {
				Toast.makeText(activity, obj.getString("msg"),
						Toast.LENGTH_SHORT).show();
				ActivityStackManager.getInstance()
						.finishActivity(activity);
			} else {
				Toast.makeText(activity, obj.getString("msg"),
						Toast.LENGTH_SHORT).show();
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
