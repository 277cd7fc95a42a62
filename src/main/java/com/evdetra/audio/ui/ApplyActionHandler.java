package com.evdetra.audio.ui;

import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.bean.ApplyBean;
import com.evdetra.audio.utils.AppContext;

/**
 * Handles the per-row delete and the check boxes of the application list.
 */
class ApplyActionHandler implements com.evdetra.audio.ui.adapter.ApplyActionListener
{
	final FriendApplyListActivity activity;

	ApplyActionHandler(FriendApplyListActivity friendapplylistactivity)
	{
		this.activity = friendapplylistactivity;
	}
	
	@Override
	public void onApplyAction(ApplyBean.Apply paramApply, int paramInt) {
		 long time = System.currentTimeMillis();
		      long useId=AppContext.getInstance().currentUser.getId();
		      // The row leaves the list only once ApplyDeleteCallback sees a success reply.
		      ApiRequests.checkFriend(new ApplyDeleteCallback(this,this.activity.context, paramApply), useId, paramApply.friendId, time, paramInt);
		
	}

	@Override
	public void onApplyToggle(ApplyBean.Apply paramApply, boolean paramBoolean) {
		// Keeps selectedApplies matching the check boxes; remove matches by equals.
		if (paramBoolean)
			this.activity.selectedApplies.add(paramApply);
		else
			this.activity.selectedApplies.remove(paramApply);
	}
}
