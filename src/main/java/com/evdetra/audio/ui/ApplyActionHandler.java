/*
 * Adapter listener for the friend-apply list. An action on one application sends a checkFriend
 * request for the current user and that applicant, and ApplyDeleteCallback handles the reply.
 * Toggling a row's checkbox adds that apply to, or removes it from, the activity's shared
 * selectedApplies collection.
 */
package com.evdetra.audio.ui;

import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.bean.ApplyBean;
import com.evdetra.audio.utils.AppContext;

class ApplyActionHandler implements com.evdetra.audio.ui.adapter.ApplyActionListener
{
	final FriendApplyListActivity activity;

	ApplyActionHandler(FriendApplyListActivity friendapplylistactivity)
	{
		this.activity = friendapplylistactivity;
	}
	
	@Override
	public void onApplyAction(ApplyBean.Apply apply, int action) {
		 // The request carries the current time in milliseconds, along with the action code passed
		 // through unchanged.
		 long time = System.currentTimeMillis();
		      long useId=AppContext.getInstance().currentUser.getId();
		      ApiRequests.checkFriend(new ApplyDeleteCallback(this,this.activity.context, apply), useId, apply.friendId, time, action);
		
	}

	@Override
	public void onApplyToggle(ApplyBean.Apply apply, boolean checked) {
		if (checked)
			this.activity.selectedApplies.add(apply);
		else
			this.activity.selectedApplies.remove(apply);
	}
}
