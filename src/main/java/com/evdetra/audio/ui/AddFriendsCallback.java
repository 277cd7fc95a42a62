/*
 * Handles the server reply to an add-friends request: the JSON body is parsed, the screen held in
 * activity.activity is closed through ActivityStackManager, and the reply's "msg" is shown in a
 * toast.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.utils.ActivityStackManager;

import org.json.JSONException;
import org.json.JSONObject;

class AddFriendsCallback extends LoadingResponseHandler {
	final ActivityAddFriends activity;

	AddFriendsCallback(ActivityAddFriends addFriendsActivity,
			Activity hostActivity) {
		super(hostActivity);
		this.activity = addFriendsActivity;
	}

	@Override
	public void onFailure(Throwable throwable, String response) {
		super.onFailure(throwable, response);
	}

	@Override
	public void printResponse(String response) {
		super.printResponse(response);
		try {
			JSONObject json = new JSONObject(response);
			// The screen is finished before "msg" is read, so a reply without "msg" still closes
			// it but shows no toast. A malformed body throws earlier and closes nothing.
			ActivityStackManager.getInstance().finishActivity(
					this.activity.activity);
			Toast.makeText(this.activity,
					json.getString("msg"), Toast.LENGTH_SHORT).show();
			return;
		} catch (JSONException exception) {
			exception.printStackTrace();
		}
	}
}
