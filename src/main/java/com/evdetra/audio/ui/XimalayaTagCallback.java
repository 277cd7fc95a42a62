/*
 * Parses the category tags from each reply into XimalayaTagActivity, builds a fresh TagsAdapter
 * over them and sets it on the tag grid.
 */
package com.evdetra.audio.ui;

import android.app.Activity;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.XimaBean;
import com.evdetra.audio.ui.adapter.TagsAdapter;

class XimalayaTagCallback extends LoadingResponseHandler {
	
	final XimalayaTagActivity activity;
	
	XimalayaTagCallback(XimalayaTagActivity activity, Activity context,
			boolean shouldShowDialog) {
		super(context, shouldShowDialog);
		this.activity = activity;
	}
	
	@Override
	public void printResponse(String response) {
		// Each reply replaces the earlier tags and adapter outright rather than adding to them.
		activity.tags = XimaBean.getCateTagsList(response, activity.context);
		activity.tagsAdapter = new TagsAdapter(activity.context,
				activity.tags);
		activity.tagGrid.setAdapter(activity.tagsAdapter);
		
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);

		// After the base failure handling, the failure content is printed to standard output.
		System.out.println(content);
	}
}
