/*
 * Fragment that lists the stored playlist for the player activity it is attached to. On view setup
 * it loads every song through SongListDao and shares the list through AppContext. It may also ask
 * the music service to send the playlist. Row clicks and the clear button go to listeners that
 * receive this fragment, and sendPlayBroadcast lets them request playback by path.
 */
package com.evdetra.audio.ui.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.entity.SongList;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.adapter.SongListAdapter;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.utils.AppContext;

import java.util.List;

/**
 * 播放列表界面
 */
public class MusicPlayerListActivity extends Fragment {

	ListView listView;
	public SongListAdapter adapter;
	Context context;
	PlaybackEndCallback listener;
	List<SongList> songs;
	SongListDao songLoader;
	MusicPlayerActivity playerActivity;

	private View rootView;
	private TextView playAllButton;

	private void initViews(View view) {
		songLoader = new SongListDao(getActivity());
		songs = songLoader.getAll();
		AppContext.getInstance().songLists = songs;
		// The service is asked only when showingDialog is set and downloadOnlyWifi and
		// repeatEnabled are both false.
		if (AppContext.getInstance().showingDialog
				&& (!AppContext.getInstance().downloadOnlyWifi)
				&& (!AppContext.getInstance().repeatEnabled)) {
			MainActivity.musicService.getService().sendPlaylistListen();
		}
		System.out.println(AppContext.getInstance().songLists.size() + "从排行榜点进来的播放列表");
		// context must already be set by initContext, which onCreateView calls just before this
		// method.
		adapter = new SongListAdapter(songs, context);
		playAllButton = (TextView) view.findViewById(R.id.clear_all_playlist);
		listView = (ListView) view.findViewById(R.id.list_playlist);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PlaylistItemClickListener(this));

		playAllButton.setOnClickListener(new ClearPlaylistListener(this));
	}

	/**
	 * Fire-and-forget: whatever handles this action gets the path in the play_path extra.
	 */
	void sendPlayBroadcast(String songPath) {
		Intent mIntent = new Intent();
		mIntent.setAction("com.evdetra.audio.receiver.BROADCAST_PLAY_MUSIC");
		// 传递服务所要的状态值
		mIntent.putExtra("play_path", songPath);
		context.sendBroadcast(mIntent);
	}

	private void initContext() {
		context = getActivity();
	}

	public void refresh() {

	}

	public void setListener(PlaybackEndCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity is not a MusicPlayerActivity.
		playerActivity = (MusicPlayerActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_player_list, null);
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		} else {
			initContext();
			initViews(rootView);
		}
		return rootView;
	}

}
