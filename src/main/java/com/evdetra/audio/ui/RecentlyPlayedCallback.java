/*
 * Fills the recently played list from a server reply. DataBean.explainJson parses the body, and
 * when the result reports type 1, its lately-played list replaces playerList and is shown through
 * a new PlayerListAdapter.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.ui.adapter.PlayerListAdapter;

class RecentlyPlayedCallback extends LoadingResponseHandler {
	final RecentlyPlayerActivity activity;
    private DataBean data = null;
	

	RecentlyPlayedCallback(RecentlyPlayerActivity recentlyPlayerActivity,
			Activity hostActivity, boolean showLoading) {
		super(hostActivity, showLoading);
		this.activity = recentlyPlayerActivity;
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
		this.data = DataBean.explainJson(response, this.activity.getBaseContext());
        System.out.println(this.data + "data");
		// A null parse result only shows a network-error toast. A non-null result with any type
		// other than 1 changes nothing on screen.
		if (data == null)
            Toast.makeText(this.activity.getBaseContext(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        else if (data.getType() == 1) {
            this.activity.playerList = data.getLatelyPlayList();
            this.activity.playerAdapter = new PlayerListAdapter(this.activity.getBaseContext(), this.activity.playerList);
            this.activity.listView.setAdapter(this.activity.playerAdapter);
            // Each new adapter replaces the previous one, so the activity has to be set again as
            // its listener.
            this.activity.playerAdapter.setListener(this.activity);
        }
	}
}
