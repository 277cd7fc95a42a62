/*
 * Shows track search results. XimaBean.getSearchMusic parses the reply, convertTracks turns the
 * tracks into playerList, and a new PlayerListAdapter with the activity as its listener is set on
 * resultListView.
 */
package com.evdetra.audio.ui;

import android.app.Activity;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.XimaBean;
import com.evdetra.audio.entity.Tracks;
import com.evdetra.audio.ui.adapter.PlayerListAdapter;

import java.util.List;

class SearchMusicCallback extends LoadingResponseHandler {
	final PersonSearchActivity activity;

	private List<Tracks> tracks = null;

	SearchMusicCallback(PersonSearchActivity personSearchActivity,
			Activity hostActivity, boolean showLoading) {
		super(hostActivity, showLoading);
		this.activity = personSearchActivity;
	}

	/*
	 * -失败回调
	 */
	@Override
	public void onFailure(Throwable throwable, String response) {
		super.onFailure(throwable, response);
		// After the base class handling, the raw failure body is also printed to standard output.
		System.out.println(response);
	}

	/*
	 * -成功回调
	 * 
	 * @see com.evdetra.audio.api.LoadingResponseHandler#printResponse(java.lang.String
	 * )
	 */
	@Override
	public void printResponse(String response) {
		this.tracks = XimaBean.getSearchMusic(response,
				this.activity.self);
		// A null parse result leaves the previous playerList and adapter in place, so the last
		// results stay visible.
		if (this.tracks != null) {
			this.activity.playerList = this.activity.convertTracks(this.tracks);
			this.activity.resultAdapter = new PlayerListAdapter(
					this.activity.getBaseContext(), this.activity.playerList);
			this.activity.resultListView
					.setAdapter(this.activity.resultAdapter);
			this.activity.resultAdapter.setListener(this.activity);
		}

	}
}
