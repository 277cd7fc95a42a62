/*
 * Handles a song-detail response for MediaLoader: it parses the response text with
 * DataBean.getSongByIdJson and passes a non-null Song to the loader's songCallback. That callback
 * is read only when the response arrives, and a null parse result is dropped silently.
 */
package com.evdetra.audio.utils;

import android.content.Context;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.entity.Song;

class SongFetchCallback extends LoadingResponseHandler{
	SongFetchCallback(MediaLoader loader, Context context, boolean loading, Context context2) {
		super(context, loading);
		this.loader = loader;
		this.context2 = context2;
	}

	final MediaLoader loader;
	private final Context context2;
	private Song song = null;
	
	@Override
	public void printResponse(String response) {
		song = DataBean.getSongByIdJson(response,context2);
		if(song!=null){
			loader.songCallback.onSongReady(song);
		}
	}
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);		
	}
}
