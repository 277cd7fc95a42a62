/*
 * Parses the help-center reply into a DataBean, stores its item list on the activity and installs
 * a new HelpCenterAdapter over that list. HelpItemClickListener later reads helpItems by position.
 */
package com.evdetra.audio.ui;

import android.app.Activity;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.ui.adapter.HelpCenterAdapter;

class HelpCenterCallback extends LoadingResponseHandler
{
	/**
	 * Holds the bean parsed from the most recent response.
	 */
	DataBean data;
	final HelpCenterActivity activity2;
	HelpCenterCallback(HelpCenterActivity activity, Activity context, boolean showLoading)
	{
		super(context, showLoading);
		this.activity2 = activity;
	}
	@Override
	public void onFailure(Throwable arg1, String content) {
		super.onFailure(arg1, content);
	}
	@Override
	public void printResponse(String printresponse) {
		this.data = DataBean.explainJson(printresponse,
				this.activity2);
		// A null parse keeps the earlier list and adapter on screen.
		if (this.data != null) {
			this.activity2.helpItems = this.data.getList();
			this.activity2.helpList.setAdapter(new HelpCenterAdapter(this.activity2, activity2.helpItems));
		}
	}
}
