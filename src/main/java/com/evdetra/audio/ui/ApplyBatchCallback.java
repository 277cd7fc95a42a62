/*
 * Handles the server reply to a request covering several applies. On a type "1" reply it drops all
 * those applies from the activity's applyList, refreshes the adapter with the shorter list and
 * toasts the server's msg.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ApplyBatchCallback extends LoadingResponseHandler
{
	final FriendApplyListActivity activity;
	private final ArrayList applies;

	ApplyBatchCallback(FriendApplyListActivity friendapplylistactivity, Activity context, ArrayList applies)
	{
		super(context);
		this.activity = friendapplylistactivity;
		this.applies = applies;
	}

	@Override
	public void printResponse(String printresponse) {
		super.printResponse(printresponse);
		try {
			JSONObject json = new JSONObject(printresponse);
			// The type is compared as a string, so both a numeric 1 and a string "1" pass. Any
			// other value leaves the list unchanged and shows no toast.
			if (json.get("type").toString().equals("1")) {
				this.activity.applyList.removeAll(this.applies);
				this.activity.applyAdapter.updateApplies(this.activity.applyList);
				Toast.makeText(this.activity.getBaseContext(),
						json.get("msg").toString(), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A reply that is not valid JSON, or that lacks type or msg, only prints a stack
			// trace.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable throwable, String result) {
		super.onFailure(throwable, result);
	}

}
