/*
 * Lists one album's tracks ten per page through XimalayaApi and XimaTracksCallback, using the
 * launching intent's "albumsId" and "title" extras. Tracks are mirrored into a local playlist
 * through SongListDao with source 2. Tapping a track adds it if it is absent and opens
 * MusicPlayerActivity. The add button copies every loaded track, and the play button copies them
 * and starts from the first. Before the player starts, shared AppContext flags are set and a
 * seekbar broadcast is sent. Every list action reads trackAdapter.
 */
package com.evdetra.audio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.api.XimalayaApi;
import com.evdetra.audio.entity.PlayerList;
import com.evdetra.audio.entity.SongList;
import com.evdetra.audio.entity.Tracks;
import com.evdetra.audio.ui.adapter.TrackAdapter;
import com.evdetra.audio.ui.adapter.TrackMoreCallback;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.ui.dialog.SongActionDialog;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.wight.TitleMenu;

import java.util.ArrayList;
import java.util.List;

public class XimaTracksActivity extends BaseActivity implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener,
		TrackMoreCallback {

	Context context;
	TrackAdapter trackAdapter;
	Button loadMoreButton;
	View footerView;
	ListView trackList;
	TextView headerText;
	private TitleMenu titleMenu;
	SongActionDialog collectDialog;
	private FrameLayout bottomBar;
	private SongListDao playlistDao;
	private TextView addToPlaylistButton;
	private Handler handler = new Handler();
	private ImageButton playButton;

	public XimaTracksActivity() {
		context = this;
	}

	private void initViews() {
		titleMenu = (TitleMenu) this.findViewById(R.id.layout_title_bar);
		addToPlaylistButton = (TextView) findViewById(R.id.add_tracks_btn);
		bottomBar = (FrameLayout) findViewById(R.id.ly_bottom_playing_bar);
		headerText = (TextView) findViewById(R.id.ting_track_header_text);
		trackList = (ListView) findViewById(R.id.xima_track_list);
		playButton = (ImageButton) findViewById(R.id.music_playing_ibtn);
		bottomBar
				.setBackgroundResource(R.drawable.layer_ting_bottom_bar_bakground_6ebc84);
		Intent intent = getIntent();
		// getExtras() must be non-null here. The "title" extra is optional and is applied only
		// when present.
		String title = intent.getExtras().getString("title");
		playlistDao = new SongListDao(context);
		footerView = getLayoutInflater().inflate(R.layout.layout_load_more_btn,
				null);
		loadMoreButton = (Button) footerView
				.findViewById(R.id.button_load_more);
		loadMoreButton.setOnClickListener(this);
		addToPlaylistButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		trackList.setOnItemClickListener(this);
		if (title != null)
			titleMenu.setTitleText(title);
	}

	private void loadTracks(int pageId, int pageSize) {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Bundle.getLong returns 0 for an absent key, so a missing "albumsId" requests album 0
		// instead of failing.
		long albumId = bundle.getLong("albumsId");
		XimaTracksCallback callback = new XimaTracksCallback(this, this, true,
				pageId);
		XimalayaApi.requestAlbumTracks(callback, context, albumId, pageId,
				pageSize);
	}

	/**
	 * Writes element i of trackList to the database through playlistDao.insert and to the
	 * in-memory musicList with the same five fields, which keeps the two in step.
	 */
	private void addSong(List<SongList> musicList, List<SongList> trackList,
			int i) {
		// 数据插入数据库
		playlistDao.insert(trackList.get(i).getSongId(), trackList.get(i)
				.getSongName(), trackList.get(i).getSinger(), trackList.get(i)
				.getTime(), trackList.get(i).getType());
		// 数据添加到歌曲列表
		musicList.add(new SongList(trackList.get(i).getSongId(), trackList.get(
				i).getSongName(), trackList.get(i).getSinger(), trackList.get(
				i).getTime(), trackList.get(i).getType()));
	}

	private void initTitleBar() {
		titleMenu.setTitleType(TitleMenu.typeTwo);
		titleMenu.setBackListener(new XimaTracksPlayerBarListener(this));
	}

	private void loadNextPage() {
		// With 10 tracks loaded this is 10/10+1 = 2, and with 25 it is 3. Under 10 it is 1, which
		// is raised to 2 below.
		int pageId = (trackAdapter.getCount() / 10 + 1);
		// page 1 is loaded in onCreate, so the next request starts at page 2
		if (pageId == 1) {
			pageId++;
		}
		loadTracks(pageId, 10);
	}

	/**
	 * Selects nothing: it converts every loaded track to a SongList, adds those not already stored
	 * to both the database and musicList, and returns the adapter's full track list, not only the
	 * newly added tracks.
	 */
	private List<Tracks> getSelectedTracks() {
		List<SongList> musicList = playlistDao.getAll();
		List<SongList> trackList = new ArrayList<SongList>();
		List<Tracks> trackListAll = trackAdapter.getTracks();
		for (int i = 0; i < trackListAll.size(); i++) {
			// Duration is cast to int. The value 2 is the same source value that onItemClick and
			// onMore use.
			trackList.add(new SongList(trackListAll.get(i).getId(),
					trackListAll.get(i).getTitle(), trackListAll.get(i)
							.getNickname(), (int) trackListAll.get(i)
							.getDuration(), 2));
		}
		// only tracks not yet in the playlist are added
		trackList.removeAll(musicList);
		for (int i = 0; i < trackList.size(); i++) {
			addSong(musicList, trackList, i);
		}
		return trackListAll;
	}

	@Override
	public void onMore(int location, Tracks track) {
		// 得到播放歌曲信息
		Tracks track1 = (Tracks) trackAdapter.getItem(location);
		// The track is taken from the adapter by location. The PlayerList, with source 2 and the
		// current uid, goes to SongActionDialog under "collect", and TracksPlaylistListener
		// becomes its close callback after show.
		PlayerList music = new PlayerList();
		music.setMusicName(track1.getTitle());
		music.setMusicAuthor(track1.getNickname());
		music.setMusicId(track1.getId());
		music.setMusicImgUrl(track1.getCover_url_large());
		music.setTime((int) track1.getDuration());
		music.setUserId(AppUtil.getCurrentUid(this));
		music.setSource(2);
		music.setNetUrl(track1.getPlay_url_64());
		Bundle mbundle = new Bundle();
		mbundle.putSerializable("collect", music);
		collectDialog = new SongActionDialog(this, mbundle);
		collectDialog.show();
		collectDialog.setCloseCallback(new TracksPlaylistListener(this,
				music));
	}
	
	public void sendBroadcastAction(String act){
		Intent updateSeekbar = new Intent(); 
		updateSeekbar.setAction(act); 
		this.getBaseContext().sendBroadcast(updateSeekbar) ; 
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_tracks_btn:
			// With no adapter yet the click is ignored instead of throwing.
			if (trackAdapter == null) {
				break;
			}
			// The return value is ignored; the click only needs the playlist update.
			getSelectedTracks();
			Toast.makeText(context, "添加列表成功！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.music_playing_ibtn:
			if (trackAdapter == null || trackAdapter.getTracks().isEmpty()) {
				break;
			}
			// The first loaded track's id goes into lastPlayTime, and the playlist is updated,
			// before the network check, so both change even when offline.
			AppContext.getInstance().lastPlayTime = getSelectedTracks().get(0).getId();
			if (!AppContext.isNetworkAvailable(context)) {
				Toast.makeText(context, "无法连接到网络，请检查网络连接",
						Toast.LENGTH_SHORT).show();
			} else {
				AppContext.getInstance().notificationsEnabled = true;
				sendBroadcastAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR");
				startActivity(new Intent(getBaseContext(), MusicPlayerActivity.class));
			} 
			break;
		case R.id.button_load_more:
			loadNextPage();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ximalaya_tracks);
		initViews();
		initTitleBar();
		loadTracks(1, 10);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 获取播放歌曲的信息
		Tracks track = (Tracks) trackAdapter.getItem(position);
		String songName = track.getTitle();
		String singer = track.getNickname();
		int time = (int) track.getDuration();
		// Checking exists first means repeated taps never insert the same track twice.
		if (!playlistDao.exists(track.getId(), 2)) {
			playlistDao.insert(track.getId(), songName, singer, time,
					2);
		}
		// As with the play button, lastPlayTime and the playlist change before the network check,
		// so they are set even offline.
		AppContext.getInstance().lastPlayTime = track.getId();
		if (!AppContext.isNetworkAvailable(context)) {
			Toast.makeText(context, "无法连接到网络，请检查网络连接",
					Toast.LENGTH_SHORT).show();
		} else {
			AppContext.getInstance().notificationsEnabled = true;
			// Only this path clears downloadOnlyWifi and calls AppUtil.resetPlayer; the play
			// button leaves both as they were.
			AppContext.getInstance().downloadOnlyWifi = false;
			sendBroadcastAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR");
			AppUtil.resetPlayer();
			// The songName, singer and length extras give the player the track's title, its
			// nickname and its duration cast to int.
			startActivity(new Intent(context, MusicPlayerActivity.class)
					.putExtra("songName", songName).putExtra("singer", singer)
					.putExtra("length", (int) track.getDuration()));
		}
	}

}
