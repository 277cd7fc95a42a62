package com.evdetra.audio.wight;

import android.view.View;

/**
 * A click on the footer loads more, as a pull up does.
 */
class LoadMoreClickListener implements View.OnClickListener {
	final XListView listView;

	LoadMoreClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
