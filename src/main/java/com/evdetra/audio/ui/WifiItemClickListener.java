/*
 * Stores the tapped SSID as WifiListActivity.selectedSsid. It then opens an InputDialog that
 * starts with that text and reports to the activity's wifiListener.
 */
package com.evdetra.audio.ui;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.evdetra.audio.ui.dialog.InputDialog;

/**
 * wifi热点列表item点击监听
 */
class WifiItemClickListener implements AdapterView.OnItemClickListener {
	
	final WifiListActivity activity;
	
	WifiItemClickListener(WifiListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// 选择的wifi热点id
		activity.selectedSsid = (String) ((Adapter) parent.getAdapter())
				.getItem(position);
		// selectedSsid is set from a String cast, so the list adapter must return String items or
		// the click throws ClassCastException.
		InputDialog inputDialog = new InputDialog(activity.context,
				activity.wifiListener);
		inputDialog.setInitialText(activity.selectedSsid);
		inputDialog.show();
		
	}
	
}
