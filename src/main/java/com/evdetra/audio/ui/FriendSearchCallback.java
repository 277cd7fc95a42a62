/*
 * Receives the result of a friend search and passes the parsed list to
 * AddFriendsListActivity.showSearchResult. On any code other than 1 it also shows a not-found
 * toast and clears the search box.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;

class FriendSearchCallback extends LoadingResponseHandler {
	final AddFriendsListActivity activity;

	FriendSearchCallback(AddFriendsListActivity param, Activity activity) {
		super(activity);
		this.activity = param;
	}
	@Override
	public void printResponse(String response) {
	    super.printResponse(response);
	    FriendsBean friendsBean = FriendsBean.explainJson(response, this.activity);
	    if (friendsBean.code == 1) {
	      this.activity.showSearchResult(friendsBean.list);
	    } else {
	     Toast.makeText(this.activity, "没有查找到相关信息", Toast.LENGTH_SHORT)
				.show();
	     this.activity.searchInput.setText("");
	      // showSearchResult is called in both branches, with whatever list the parse produced.
	      this.activity.showSearchResult(friendsBean.list);
	    }
	}
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}
}
