/*
 * Handles the reply to the single-apply request that ApplyActionHandler sends. On type 1 it
 * removes that one apply from the activity's list and refreshes the adapter, and for every reply
 * that parses it toasts the server's msg.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.ApplyBean;

import org.json.JSONException;
import org.json.JSONObject;

class ApplyDeleteCallback extends LoadingResponseHandler
{
	private final ApplyBean.Apply apply;
	final ApplyActionHandler outer;

	ApplyDeleteCallback(ApplyActionHandler friendapplylistactivity,
			Activity context, ApplyBean.Apply apply) {
		super(context);
		this.outer = friendapplylistactivity;
		this.apply = apply;
	}

	@Override
	public void printResponse(String printresponse) {
		super.printResponse(printresponse);
		try {
			JSONObject json = new JSONObject(printresponse);
			// getInt accepts both 1 and "1". A missing or non-numeric type throws, which also
			// skips the toast.
			if (json.getInt("type") == 1) {
				this.outer.activity.applyList.remove(this.apply);
				this.outer.activity.applyAdapter.updateApplies(this.outer.activity.applyList);
			}
			// The message is shown for non-success types too, unlike in the batch callback.
			Toast.makeText(this.outer.activity.context, json.getString("msg"),
					Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable throwable, String result) {
		super.onFailure(throwable, result);
	}

}
