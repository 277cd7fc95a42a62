/*
 * Response handler for a WifiListActivity request that splits the reply on "text/html". A failed
 * request marks the speaker as disconnected through AppContext.isConnected.
 */
package com.evdetra.audio.ui;

import android.content.Context;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.utils.AppContext;

class WifiHtmlCallback extends LoadingResponseHandler {
	
	final WifiListActivity activity;
	
	WifiHtmlCallback(WifiListActivity activity, Context context,
			boolean shouldShowDialog) {
		super(context, shouldShowDialog);
		this.activity = activity;
	}
	
	@Override
	public void printResponse(String response) {
		String[] responseStr = response.split("text/html");
		// A reply without the marker gives a single element, and the method returns early.
		if (responseStr.length < 2) {
			return;
		}
		String lineContent = responseStr[1];
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		AppContext.getInstance().isConnected = false;
	}
	
}
