/*
 * Lists the user's own voices from the server in an expandable list that starts empty. loadVoices
 * requests page 1 of 10 items, and NetworkVoiceListHandler fills the list with the reply.
 * stopPlayback cancels playbackTask on handler, stops the shared player if it is prepared and
 * resets the row. updateDownloadProgress writes a percent and a size text into the activity's
 * download widgets.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.ui.adapter.TrackListAdapter;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.wight.slideexpandable.library.ActionSlideExpandableListView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VoiceNetworkFragment extends Fragment {

	public Handler handler = new Handler();
	VoiceFragmentActivity activity;

	ActionSlideExpandableListView listView;
	Context context;
	DownloadTask loader;

	public TrackListAdapter adapter;
	List<HashMap<String, Object>> voiceMaps;
	/**
	 * Non-null while a row's playback progress is scheduled on handler; stopPlayback clears it.
	 */
	ProgressUpdater2 playbackTask;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity.getApplicationContext();
		this.activity = (VoiceFragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.voice_network, null);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		listView = (ActionSlideExpandableListView) view.findViewById(R.id.voice_network_list);
		voiceMaps = new ArrayList<HashMap<String, Object>>();
		adapter = new TrackListAdapter(context, voiceMaps);
		listView.setupAdapter(adapter, R.id.profile_layout, R.id.expandable_toggle_button, new ItemClearListener(this));
		loadVoices();
	}

	public void loadVoices() {
		// 获取自己的在线播放列表
		long uid = AppContext.getInstance().currentUser.getId();
		long time = System.currentTimeMillis();
		int page = 1;
		// Only the first page of 10 items is requested here, with the current time in
		// milliseconds.
		ApiRequests.queryVoiceList(new NetworkVoiceListHandler(this, getActivity(), false), uid, page, 10, time);

	}

	// 结束播放
	public void stopPlayback(int position) {
		// -1 (nothing playing) and a position equal to the row count are both skipped.
		if (position != -1 && position != listView.getCount()) {
			HashMap<String, Object> curItem = voiceMaps.get(position);
			if (playbackTask != null) {
				handler.removeCallbacks(playbackTask);
				// The row is reset even when the player is not prepared; only the stop call is
				// skipped.
				if (activity.appSettings.isPrepared()) {
					activity.appSettings.player.stop();
				}
				curItem.put("currentProgree", 0);

				curItem.put("currentTime", "00:00");
				adapter.updateItem(position, curItem);
				playbackTask = null;
			}
		}
	}

	// 下载逻辑
	public void downloadVoice(long voiceId) {
		long uid = AppContext.getInstance().currentUser.getId();
		long time = System.currentTimeMillis();
		ApiRequests.deleteVoice(new NetworkDeleteHandler(this, getActivity(), true), uid, voiceId, time);

	}

	/**
	 * The ratio is formatted to two decimals with US symbols so parseDouble reads the dot, then
	 * scaled to percent: 1,000,000 of 4,000,000 gives "0.25", so 25. A tiny nonzero amount such as
	 * 10,000 of 4,000,000 gives "0.00", so 0, which is raised to 1.
	 */
	public void updateDownloadProgress(long currentSize, long totalSize) {

		DecimalFormat format = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		String sp = format.format(((double) currentSize) / totalSize);
		int percent = (int) (Double.parseDouble(sp) * 100);
		if (percent == 0 && currentSize > 0) {
			percent = 1;
		}
		String size = AppUtil.formatMegabytes(currentSize);
		// The total uses integer division, so 5,242,880 bytes shows as "5M" and any remainder is
		// dropped.
		size = size + "/" + totalSize / 1024 / 1024 + "M";
		((VoiceFragmentActivity) getActivity()).downloadProgress.setVisibility(View.VISIBLE);
		((VoiceFragmentActivity) getActivity()).downloadText.setVisibility(View.VISIBLE);
		((VoiceFragmentActivity) getActivity()).statusText.setVisibility(View.VISIBLE);
		((VoiceFragmentActivity) getActivity()).downloadProgress.setProgress(percent);
		((VoiceFragmentActivity) getActivity()).downloadText.setText(size);
	}

}
