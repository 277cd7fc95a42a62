/*
 * Opens CompanyNewsActivity for the tapped help entry, passing its id as helpId.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdetra.audio.utils.AppContext;

class HelpItemClickListener implements AdapterView.OnItemClickListener
{
	final HelpCenterActivity activity;
	HelpItemClickListener(HelpCenterActivity helpcenteractivity)
	{
		this.activity = helpcenteractivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long itemId) {
		// Sets AppContext's isRegistered flag to true on every tap, before navigating.
		AppContext.getInstance().isRegistered = true;
		// The position indexes helpItems directly, so the list must show helpItems in the same
		// order with no header rows.
		int id = this.activity.helpItems.get(position).getId();
		Intent intent = new Intent();
		intent.setClass(this.activity, CompanyNewsActivity.class);
		intent.putExtra("helpId", id);
		this.activity.startActivity(intent);
	}
}
