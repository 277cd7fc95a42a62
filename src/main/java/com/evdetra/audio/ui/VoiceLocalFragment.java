/*
 * Shows the current user's saved recordings in an expandable list, first deleting database rows
 * whose file no longer exists. Row taps and actions go to LocalExpandListener and
 * LocalTrackListener. Playback uses the activity's shared appSettings player, with progressTask
 * scheduled on handler; stopPlayback cancels it and resets the row. uploadVoice posts a multipart
 * form holding the .mp3, and UploadCallback gets the row position.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiUrls;
import com.evdetra.audio.entity.Voice;
import com.evdetra.audio.ui.adapter.TrackListAdapter;
import com.evdetra.audio.ui.banner.VoiceDao;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.wight.slideexpandable.library.ActionSlideExpandableListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The controller used for local list in wave voice activity
 */
public class VoiceLocalFragment extends Fragment {

	public TrackListAdapter adapter;
	Context context;

	private ActionSlideExpandableListView listView;
	private List<Voice> voices;
	VoiceDao voiceDatabase;
	VoiceFragmentActivity activity;
	List<HashMap<String, Object>> voiceMaps;
	public Handler handler = new Handler();
	/**
	 * Non-null only while a row's progress updates are scheduled; stopPlayback acts only when it
	 * is set and clears it afterwards.
	 */
	ProgressUpdater progressTask;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity.getApplicationContext();
		this.activity = (VoiceFragmentActivity) activity;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.voice_local, null);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		voiceDatabase = new VoiceDao(this.getActivity());
		listView = (ActionSlideExpandableListView) view.findViewById(R.id.voice_local_list);

		// 查询出结果集
		voices = voiceDatabase.getVoicesByUid(AppContext.getInstance().currentUser.getId());
		voiceMaps = loadVoices();
		adapter = new TrackListAdapter(context, voiceMaps);
		listView.setupAdapter(adapter, R.id.profile_layout, R.id.expandable_toggle_button, new LocalExpandListener(this));
		adapter.setActionListener(new LocalTrackListener(this));

	}

	/**
	 * The position goes to UploadCallback so the reply can be tied to its row.
	 */
	private void postUpload(RequestParams params, String url, final int position) {
		HttpUtils post = new HttpUtils();
		post.send(HttpMethod.POST, url, params, new UploadCallback(this, position));
	}

	public String getVoicePath(String name) {
		return Environment.getExternalStorageDirectory().getPath() + "/voice/" + name + ".mp3";
	}

	/**
	 * Rows whose url file is missing are removed from both the database and the returned list.
	 * Their ids are joined with commas: missing ids 4 and 9 give "4,9," and then "4,9" after the
	 * trailing comma is cut, in one deleteVoices call; with none missing, no delete is made.
	 */
	public List<HashMap<String, Object>> loadVoices() {
		// 查询出本地音频，并清除已被删除的结果
		List<Voice> oVoices = voiceDatabase.getVoicesByUid(AppContext.getInstance().currentUser.getId());
		List<Voice> deleteVoices = new ArrayList<Voice>();
		String voiceStr = "";
		// 遍历查询结果集
		for (int i = 0; i < oVoices.size(); i++) {
			File voiceFile = new File(oVoices.get(i).getUrl());
			if (!voiceFile.exists()) {
				voiceStr += oVoices.get(i).get_id() + ",";
				deleteVoices.add(oVoices.get(i));
			}
		}
		if (!voiceStr.equals("")) {
			voiceStr = voiceStr.substring(0, voiceStr.length() - 1);
			voiceDatabase.deleteVoices(voiceStr);

		}
		oVoices.removeAll(deleteVoices);
		return activity.voicesToMaps(oVoices);
	}

	// 结束播放
	public void stopPlayback(int position) {

		// -1 means no row is playing; the player must also exist and be prepared before it is
		// stopped.
		if (activity.appSettings != null && activity.appSettings.isPrepared() && position != -1) {
			HashMap<String, Object> curItem = voiceMaps.get(position);
			if (progressTask != null) {
				Log.i("test", "进来多少次");
				handler.removeCallbacks(progressTask);
				activity.appSettings.player.stop();
				curItem.put("currentProgree", 0);
				curItem.put("currentTime", "00:00");
				adapter.updateItem(position, curItem);
				progressTask = null;
			}
		}
	}

	public void uploadVoice(int position) {
		// The Voice is fetched from VoiceDao with the row position as its argument.
		Voice curVoice = voiceDatabase.getVoice(position);
		String url = ApiUrls.appBaseUrl + ApiUrls.uploadVoice;
		RequestParams params = new RequestParams();
		params.addBodyParameter("sncode", "101010000F00");

		params.addBodyParameter("userId", "" + AppContext.getInstance().currentUser.getId());
		params.addBodyParameter("uuid", curVoice.getUploadid());
		params.addBodyParameter("name", curVoice.getName());
		params.addBodyParameter("time", curVoice.getTime() + "");
		params.addBodyParameter("_t", System.currentTimeMillis() + "");
		// The file path is rebuilt from the voice name (voice/<name>.mp3), not taken from its
		// stored url.
		File voice = new File(getVoicePath(curVoice.getName()));
		params.addBodyParameter("voice", voice);
		postUpload(params, url, position);
	}

}
