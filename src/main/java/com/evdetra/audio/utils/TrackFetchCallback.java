/*
 * Handles an album-detail response for MediaLoader: it parses the response text with
 * XimaBean.getTrack and passes a non-null Track to the loader's trackCallback. That callback is
 * read only when the response arrives, and a null parse result is dropped silently.
 */
package com.evdetra.audio.utils;

import android.content.Context;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.XimaBean;
import com.evdetra.audio.entity.Track;

class TrackFetchCallback extends LoadingResponseHandler{
	TrackFetchCallback(MediaLoader loader, Context context, boolean loading, Context context3) {
		super(context, loading);
		this.loader = loader;
		this.context3 = context3;
	}

	final MediaLoader loader;
	private final Context context3;
	private Track track = null;
	
	@Override
	public void printResponse(String response) {
		track = XimaBean.getTrack(response,context3);
		if(track!=null){
			loader.trackCallback.onTrackReady(track);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);		
	}
}
