/*
 * Loads the friend-apply list. On a type 1 reply it replaces the activity's applyList with the
 * parsed list and pushes that list to the adapter; other types leave the screen as it was.
 */
package com.evdetra.audio.ui;

import android.app.Activity;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.ApplyBean;

class FriendApplyCallback extends LoadingResponseHandler
{
	final FriendApplyListActivity activity;

	FriendApplyCallback(FriendApplyListActivity friendapplylistactivity,
			Activity context) {
		super(context);
		this.activity = friendapplylistactivity;
	}

	@Override
	public void printResponse(String printresponse) {
		super.printResponse(printresponse);
		ApplyBean appbean = ApplyBean
				.explainJson(printresponse, this.activity.context);
		if (appbean.type == 1) {
			// The parsed list itself becomes applyList, so later removals by the delete callbacks
			// change this same list.
			this.activity.applyList = appbean.list;
			this.activity.applyAdapter.updateApplies(this.activity.applyList);
		}
	}

	@Override
	public void onFailure(Throwable throwable, String result) {
		super.onFailure(throwable, result);
	}

}
