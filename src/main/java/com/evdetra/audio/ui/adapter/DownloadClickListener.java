/*
 * Handles a click on a row's download button. When clicked, it reads the entry at the stored
 * position from the adapter's list and sends that entry's URL to the callback.
 */
package com.evdetra.audio.ui.adapter;

import android.view.View;

class DownloadClickListener implements View.OnClickListener{
	private final DownListAdapter adapter; 
	private final int position;
	
	
	DownloadClickListener(DownListAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
		
	}
	  
	@Override
	public void onClick(View v) {
		adapter.callback.onDownloadClick(adapter.downloads.get(position).getUrl());
	}
	
}
