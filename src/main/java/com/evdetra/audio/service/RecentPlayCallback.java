/*
 * Handles the add-to-recent-play response. The JSON is parsed into a DataBean with the service's
 * base context, and type 1 is logged as success. Failures get only LoadingResponseHandler's
 * handling.
 */
package com.evdetra.audio.service;

import android.content.Context;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;

class RecentPlayCallback extends LoadingResponseHandler {

	final MusicService service;
	
	private DataBean dataBean;

	RecentPlayCallback(final MusicService service, Context context,
                       boolean dismissble) {
		super(context, dismissble);
		this.service = service;
	}


	@Override
	public void printResponse(String response) {
		dataBean = DataBean.explainJson(response, service.getBaseContext());
		if (dataBean.getType() == 1) {
			System.out.println("成功添加到最近播放");
		}
	}
	
	@Override
	public void onFailure(Throwable error, String message) {
		super.onFailure(error, message);
	}
}
