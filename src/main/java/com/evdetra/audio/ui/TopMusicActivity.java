/*
 * Shows a song list passed in intent extras: "type" 0 builds a daily-recommendation header from
 * the first song, and a positive type builds a playlist header from a SongDetail. Both paths fill
 * a RankSongAdapter and post a BackgroundLoader for the header logo to a worker HandlerThread
 * created in initViews. The play and add-list buttons copy the adapter's songs that are missing
 * from the SongListDao store into it; play also broadcasts a seek-bar action and opens
 * MusicPlayerActivity. A row's action opens a SongActionDialog carrying a PlayerList. onDestroy
 * quits the worker looper.
 */
package com.evdetra.audio.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.entity.PlayerList;
import com.evdetra.audio.entity.RankSong;
import com.evdetra.audio.entity.SongDetail;
import com.evdetra.audio.entity.SongList;
import com.evdetra.audio.ui.adapter.RankSongActionListener;
import com.evdetra.audio.ui.adapter.RankSongAdapter;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.ui.dialog.SongActionDialog;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.wight.TitleMenu;

import java.util.ArrayList;
import java.util.List;

public class TopMusicActivity extends BaseActivity implements View.OnClickListener,
		RankSongActionListener {
	Context context = this;
	private TextView titleSongText;
	private TextView singerText;
	private TextView addListText;
	private TextView dateText;
	private ImageButton playButton;
	FrameLayout loadingFrame;
	Bitmap logoBitmap;
	private TextView countText;
	private ListView songListView;
	private RankSongAdapter songAdapter;
	SongListDao songListStore;
	private TitleMenu titleMenu;
	private boolean loaded = false;
	private Handler workerHandler;
	/**
	 * Created during construction, so it is bound to the main thread's looper.
	 */
	Handler logoHandler = new BackgroundHandler(this);

	/**
	 * Writes entry i of source both to the DAO and to target, so the in-memory list stays in step
	 * with the store.
	 */
	private void copySongAt(List<SongList> target, List<SongList> source, int i) {
		songListStore.insert(source.get(i).getSongId(), source.get(i)
				.getSongName(), source.get(i).getSinger(),
				source.get(i).getTime(), source.get(i).getType());
		target.add(new SongList(source.get(i).getSongId(), source.get(i)
				.getSongName(), source.get(i).getSinger(), source.get(i)
				.getTime(), source.get(i).getType()));
	}

	private void loadByType() {
		// The extras must be present; a negative type loads nothing and leaves the adapter null.
		int type = getIntent().getExtras().getInt("type");
		if (type == 0) {
			showDailyRecommend();
		} else if (type > 0) {
			showPlaylist();
		}
	}

	private void loadLogo(String url) {
		workerHandler.post(new BackgroundLoader(this, url));
	}

	@SuppressWarnings("unchecked")
	private void showPlaylist() {
		// The playlist path needs both "data" and a non-null "detailData" extra.
		ArrayList<RankSong> songs = getIntent().getExtras().getParcelableArrayList(
				"data");
		SongDetail detail = (SongDetail) getIntent().getExtras().getSerializable(
				"detailData");
		titleSongText.setVisibility(View.GONE);
		singerText.setVisibility(View.GONE);
		dateText.setVisibility(View.VISIBLE);
		dateText.setText(detail.getUpdate_date());
		songAdapter = new RankSongAdapter(context, songs);
		songListView.setAdapter(songAdapter);
		songAdapter.setListener(this);
		titleMenu.setTitleText(detail.getTitle());
		// Read after setAdapter, so the ListView count equals the adapter's song count.
		countText.setText("共" + songListView.getCount() + "首");
		loadLogo(detail.getLogo_middle());
	}

	@SuppressWarnings("unchecked")
	private void showDailyRecommend() {
		ArrayList<RankSong> songs = getIntent().getExtras().getParcelableArrayList(
				"data");
		// The daily list shows the first song's name and singer in place of the update date.
		titleSongText.setVisibility(View.VISIBLE);
		singerText.setVisibility(View.VISIBLE);
		dateText.setVisibility(View.GONE);
		songAdapter = new RankSongAdapter(context, songs);
		songListView.setAdapter(songAdapter);
		songAdapter.setListener(this);
		countText.setText("共" + songListView.getCount() + "首");
		titleMenu.setTitleText("今日推荐");
		// Splits at the first underscore followed by one digit and puts "_2" there, e.g.
		// "pic_1.jpg" gives "pic_2.jpg" and "pic_12.jpg" gives "pic_22.jpg". The list must not be
		// empty, and the logo must contain such an underscore for a second part to exist.
		String[] logoParts = songs.get(0).getLogo().split("_[0-9]", 2);
		String url = new StringBuilder(String.valueOf(logoParts[0])).append("_2")
				.append(logoParts[1]).toString();
		Log.i("test", new StringBuilder(String.valueOf(url)).append("--t").toString());
		titleSongText.setText(songs.get(0).getSong_name());
		// Only the first of the ";"-separated singer names is shown.
		String[] singerNames = songs.get(0).getSingers().split(";");
		singerText.setText(singerNames[0]);
		loaded = true;
		loadLogo(url);
	}

	/**
	 * Builds a SongList for each adapter song (first singer, type 1), drops those that
	 * SongList.equals finds already stored, and stores the rest. It returns the adapter's full
	 * list in its original order, not only the newly added songs.
	 */
	private List<RankSong> collectSongs() {
		List<SongList> existingSongs = songListStore.getAll();
		List<SongList> newSongs = new ArrayList<SongList>();
		List<RankSong> rankSongs = songAdapter.getSongs();
		for (int i = 0; i < rankSongs.size(); i++) {
			String[] singerNames = rankSongs.get(i).getSingers().split(";");
			newSongs.add(new SongList(rankSongs.get(i).getSong_id(), rankSongs
					.get(i).getSong_name(), singerNames[0],
					rankSongs.get(i).getLength(), 1));
		}
		newSongs.removeAll(existingSongs);
		for (int i = 0; i < newSongs.size(); i++) {
			copySongAt(existingSongs, newSongs, i);
		}
		return rankSongs;
	}

	private void initTitle() {
		titleMenu.setTitleType(TitleMenu.typeTwo);
		titleMenu.setBackListener(new TopMusicMenuListener(this));
	}

	public void initViews() {
		songListStore = new SongListDao(context);
		titleMenu = (TitleMenu) findViewById(R.id.title_song);
		singerText = (TextView) findViewById(R.id.tv_title_singer);
		titleSongText = (TextView) findViewById(R.id.tv_title_song);
		addListText = (TextView) findViewById(R.id.tv_add_list);
		dateText = (TextView) findViewById(R.id.tv_logo_date);
		loadingFrame = (FrameLayout) findViewById(R.id.fl_loading);
		countText = (TextView) findViewById(R.id.tv_song_all_count);
		songListView = (ListView) findViewById(R.id.lv_song);
		playButton = (ImageButton) findViewById(R.id.iv_song_logo_play);
		// The worker thread runs the logo loads off the UI thread; onDestroy quits its looper.
		HandlerThread thread = new HandlerThread("FENGYUN");
		thread.start();
		workerHandler = new Handler(thread.getLooper());
		addListText.setOnClickListener(this);
		playButton.setOnClickListener(this);
		songListView.setOnItemClickListener(new TopMusicItemClickListener(this));
	}

	@Override
	public void onSongAction(int position, RankSong item) {
		// Packs the tapped song with source 1 and the current uid under the key "collect" for the
		// dialog.
		PlayerList playerItem = new PlayerList();
		String[] singerNames = item.getSingers().split(";");
		playerItem.setMusicId(item.getSong_id());
		playerItem.setMusicName(item.getSong_name());
		playerItem.setMusicAuthor(singerNames[0]);
		playerItem.setMusicImgUrl(item.getArtist_logo());
		playerItem.setUserId(AppUtil.getCurrentUid(this));
		playerItem.setTime(item.getLength());
		playerItem.setSource(1);
		Bundle data = new Bundle();
		data.putSerializable("collect", playerItem);
		SongActionDialog dialog = new SongActionDialog(this, data);
		dialog.show();
		// The close callback is attached after show and receives both the dialog and the song.
		dialog.setCloseCallback(new SongOptionsListener(this, dialog, item));
	}

	public void sendAction(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		getBaseContext().sendBroadcast(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_song_logo_play:
			List<RankSong> rankSongs = collectSongs();
			// Needs at least one song; the first song's id is stored as lastPlayTime.
			AppContext.getInstance().lastPlayTime = rankSongs.get(0).getSong_id();
			if (AppContext.isNetworkAvailable(context)) {
				AppContext.getInstance().notificationsEnabled = true;
				AppContext.getInstance().downloadOnlyWifi = false;
				// The broadcast is sent before the player screen starts.
				sendAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR");
				startActivity(new Intent(getBaseContext(),
						MusicPlayerActivity.class));
			} else {
				Toast.makeText(context, "无法连接到网络，请检查网络连接",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_add_list:
			collectSongs();
			Toast.makeText(context, "添加列表成功！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top_music);
		initViews();
		initTitle();
		loadByType();
	}

	@Override
	protected void onDestroy() {
		if (workerHandler != null) {
			// Quitting the looper ends the worker thread and discards logo loads that are still
			// queued.
			workerHandler.getLooper().quit();
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
