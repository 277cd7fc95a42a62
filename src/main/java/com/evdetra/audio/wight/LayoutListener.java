package com.evdetra.audio.wight;

import android.view.ViewTreeObserver;

/**
 * Once the header is laid out, its content height becomes the pull distance that starts a
 * refresh. It then stops listening.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final XListView listView;

	LayoutListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		listView.pullThreshold = listView.headerContent.getHeight();
		listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
