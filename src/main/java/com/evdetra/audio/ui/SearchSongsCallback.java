/*
 * Shows song search results. DataBean.searchJson parses the reply with the base context,
 * convertSearchSongs maps the songs into playerList, and a new PlayerListAdapter listening to the
 * activity is attached to resultListView.
 */
package com.evdetra.audio.ui;

import android.app.Activity;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.entity.SearchSongsDataSongsData;
import com.evdetra.audio.ui.adapter.PlayerListAdapter;

import java.util.List;

class SearchSongsCallback extends LoadingResponseHandler {
	final PersonSearchActivity activity;
	private List<SearchSongsDataSongsData> songs = null;
	

	SearchSongsCallback(PersonSearchActivity personSearchActivity,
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
	}

	/*
	 * -成功回调
	 * 
	 * @see com.evdetra.audio.api.LoadingResponseHandler#printResponse(java.lang.String)
	 */
	@Override
	public void printResponse(String response) {
		this.songs = DataBean.searchJson(response, this.activity.getBaseContext());
		// A null parse result replaces nothing. Otherwise playerList and resultAdapter are swapped
		// together, so SearchItemClickListener's playerList.get(position) matches the row that was
		// tapped.
		if (this.songs != null) {
			this.activity.playerList = this.activity.convertSearchSongs(this.songs);
			this.activity.resultAdapter = new PlayerListAdapter(
					this.activity.getBaseContext(), this.activity.playerList);
			this.activity.resultListView
					.setAdapter(this.activity.resultAdapter);
			this.activity.resultAdapter.setListener(this.activity);
		}

	}
}
