/*
 * Expand listener for VoiceNetworkFragment's list. When a slid-open item collapses, it logs the
 * position and the list's item count, then calls fragment.stopPlayback for that position.
 */
package com.evdetra.audio.ui;

import android.util.Log;

import com.evdetra.audio.wight.slideexpandable.library.ExpandListener;

/**
 * 清除滑动item监听
 */
class ItemClearListener implements ExpandListener {
	
	final VoiceNetworkFragment fragment;
	
	ItemClearListener(VoiceNetworkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCollapse(int position) {
		Log.i("test", position + "要清除的坐标");
		Log.i("test", fragment.listView.getCount() + "listview总item数");
		fragment.stopPlayback(position);
	}
}
