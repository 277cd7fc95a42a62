/*
 * Title-bar handler for the company-news screen: the second button opens a ShareDialog built from
 * the activity's url and its launching intent's "title" and "logo" extras, and the back button
 * finishes the activity.
 */
package com.evdetra.audio.ui;

import com.evdetra.audio.api.ApiUrls;
import com.evdetra.audio.ui.dialog.ShareDialog;
import com.evdetra.audio.wight.BackListener;

class CompanyNewsMenuListener implements BackListener {
	
	final CompanyNewsActivity activity;
	
	CompanyNewsMenuListener(CompanyNewsActivity activity){
		this.activity=activity;
	}

	@Override
	public void onSecondClick() {
		// The logo extra is a path appended to ApiUrls.rootUrl to form the share image address.
		String imgUrl = new StringBuilder(String.valueOf(ApiUrls.rootUrl)).append(
				activity.getIntent().getStringExtra("logo")).toString();
		String  title=activity.getIntent().getStringExtra("title");
		ShareDialog newsShareDialog = new ShareDialog(activity, activity.url, title, imgUrl, 1);
		newsShareDialog.show();
		
	}

	@Override
	public void onBackClick() {
	    activity.finish();
		
	}
}
