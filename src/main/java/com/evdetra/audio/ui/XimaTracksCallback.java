/*
 * Fills XimaTracksActivity's track list from an album reply and shows the total track count in the
 * header. Page 1 builds a TrackAdapter with the activity as its callback, and later pages append
 * to it. Comparing loaded and total counts toggles the footer and the load-more button.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.XimaBean;
import com.evdetra.audio.entity.Tracks;
import com.evdetra.audio.ui.adapter.TrackAdapter;

import java.util.List;

class XimaTracksCallback extends LoadingResponseHandler {
	
	final XimaTracksActivity activity;
	private final int page;
	
	XimaTracksCallback(XimaTracksActivity activity, Activity context, boolean shouldShowDialog, int page) {
		super(context, shouldShowDialog);
		this.activity = activity;
		this.page = page;
	}
	
	@Override
	public void printResponse(String response) {
		List<Tracks> trackList = XimaBean.getAlbum(response, activity.context).getTracks();
		int trackCount = XimaBean.getAlbumsListCount(response, activity.context);
		activity.headerText.setText("共" + trackCount + "首");
		
		// The footer is added at most once, and only when the album has more than 10 tracks.
		if (trackCount > 10 && activity.trackList.getFooterViewsCount() == 0) {
			activity.trackList.addFooterView(activity.footerView);
		}
		// 第一次加载数据
		if (page == 1) {
			activity.trackAdapter = new TrackAdapter(activity.context, trackList);
			// The activity is registered as the adapter's callback only when the adapter is
			// created on page 1.
			activity.trackAdapter.setCallback(activity);
			activity.trackList.setAdapter(activity.trackAdapter);
			
		}
		// 后续加载时
		else {
			activity.trackAdapter.addTracks(trackList);
		}

		// 加载条目小于总数时显示加载更多按钮
		activity.loadMoreButton.setVisibility(View.GONE);
		// For example, 20 of 35 loaded keeps the button. At 35 of 35 the footer is removed, and
		// the all-loaded toast appears only when the total exceeds 10, so short albums get no
		// toast.
		if (activity.trackAdapter.getCount() != trackCount) {
			activity.loadMoreButton.setVisibility(View.VISIBLE);
		} else {
			activity.trackList.removeFooterView(activity.footerView);
			if (trackCount > 10) {
				Toast.makeText(activity.context, "数据已经全部加载完毕", Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}
	
}
