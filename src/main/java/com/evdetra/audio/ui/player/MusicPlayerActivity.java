/*
 * Builds the player screen in onCreate. It finds and wires the views, sets up the three-page
 * pager, registers three broadcast receivers and shows the starting state, and then a one-second
 * Timer keeps the progress fresh through progressHandler. Button presses arrive in onClick, which
 * calls finish or one toggle or play method. These methods read and write the shared AppContext
 * flags (showingDialog, downloadOnlyWifi, lastPlayTime) and reach the player and the service
 * through MainActivity.musicService. Network results, broadcasts and handler messages come back
 * through objects that are given this activity. onDestroy stops the timer, clears queued messages
 * and unregisters the receivers.
 */
package com.evdetra.audio.ui.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.receiver.LogoReceiver;
import com.evdetra.audio.receiver.LrcReceiver;
import com.evdetra.audio.service.MusicService;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.adapter.FragmentViewPagerAdapter;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.ui.base.BaseFragmentActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.AudioPlayer2;
import com.evdetra.audio.utils.LrcHelper;
import com.evdetra.audio.utils.PrefsHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 播放器界面: pages for the playlist, the cover and the lyrics, with the song header, progress,
 * volume and the play controls. In speaker mode (showingDialog) the controls go to the speaker
 * through MusicService; otherwise they drive the local player.
 */
public class MusicPlayerActivity extends BaseFragmentActivity implements
		MediaPlayer.OnBufferingUpdateListener, View.OnClickListener {

	/** Action of the logo broadcast that LogoReceiver listens to, with the URL in "logoUrl". */
	public static final String ACTION_LOAD_LOGO = "com.loadlogo";

	/**
	 * Set to this in onCreate before any view is wired; toasts, preferences, SongListDao and the
	 * API callbacks use it.
	 */
	Context context;
	View bottomBar;
	View lrcLayout;
	ImageView downloadButton;
	ImageView playPauseButton;
	ImageView qualityIcon;
	private ImageView backButton;
	private ImageView previousButton;
	private ImageView nextButton;
	private ImageView modeButton;
	private ImageView muteButton;
	private ImageView syncButton;
	SeekBar progressBar;
	SeekBar volumeBar;
	TextView currentTimeView;
	TextView totalTimeView;
	TextView titleView;
	TextView artistView;
	private ViewPager pager;

	MusicSongLogoActivity logoFragment;
	MusicSongLrcActivity lrcFragment;
	MusicPlayerListActivity playListFragment;

	/**
	 * Built while the activity is constructed, before any view exists; initViews attaches it to
	 * progressBar.
	 */
	SeekBar.OnSeekBarChangeListener seekListener = new ProgressSeekListener(this);
	/**
	 * Bound to the main thread's looper because the activity is created there; onDestroy drops
	 * anything still queued on it.
	 */
	Handler uiHandler = new Handler();
	/** Message 1 from ProgressTimerTask refreshes the bar and the elapsed time. */
	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// This runs on the main thread, because the handler was created with the activity, so
			// a tick from the Timer's own thread can safely touch the views here.
			if (msg.what == 1) {
				refreshProgress();
			}
		}
	};
	/**
	 * Gets message 0 from showStartState once the pager has laid out its pages.
	 */
	private Handler playerHandler = new PlayerHandler(this);
	/**
	 * Receives the Bundle built by dispatchMusicInfo, under the keys type and song.
	 */
	private Handler songInfoHandler = new SongInfoHandler(this);
	DecimalFormat timeFormat = new DecimalFormat("0");
	/** Last bar value set by ProgressSeekListener. */
	int lastMode;
	LyricUpdateListener listener;
	/** Current play mode: 0 list loop, 1 single loop, 2 in order, 3 random. */
	private int playMode;
	/**
	 * Starts false on every new screen, whatever the service's volume is, so the first press of
	 * the mute button always calls muteVolume.
	 */
	private boolean muted = false;

	private PlayerReceiver playerReceiver;
	private LrcReceiver lrcReceiver;
	private LogoReceiver logoReceiver;
	/**
	 * Created and scheduled in onCreate, cancelled in onDestroy.
	 */
	private Timer progressTimer;

	public void setListener(LyricUpdateListener listener) {
		this.listener = listener;
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.player_back);
		titleView = (TextView) findViewById(R.id.player_song_name);
		artistView = (TextView) findViewById(R.id.player_singer);
		qualityIcon = (ImageView) findViewById(R.id.player_quality);
		pager = (ViewPager) findViewById(R.id.player_pager);
		bottomBar = findViewById(R.id.player_bottom_bar);
		lrcLayout = findViewById(R.id.player_volume_layout);
		muteButton = (ImageView) findViewById(R.id.player_mute);
		volumeBar = (SeekBar) findViewById(R.id.player_volume);
		syncButton = (ImageView) findViewById(R.id.player_sync);
		currentTimeView = (TextView) findViewById(R.id.player_current_time);
		progressBar = (SeekBar) findViewById(R.id.player_progress);
		totalTimeView = (TextView) findViewById(R.id.player_total_time);
		modeButton = (ImageView) findViewById(R.id.player_mode);
		previousButton = (ImageView) findViewById(R.id.player_previous);
		playPauseButton = (ImageView) findViewById(R.id.player_play_pause);
		nextButton = (ImageView) findViewById(R.id.player_next);
		// Despite its name this is the collect button: onClick routes player_collect to
		// toggleCollect, and fetchSongInfo and resetUi set its icon.
		downloadButton = (ImageView) findViewById(R.id.player_collect);

		backButton.setOnClickListener(this);
		muteButton.setOnClickListener(this);
		syncButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		playPauseButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		progressBar.setOnSeekBarChangeListener(seekListener);
		// The volume bar gets its own listener, while the progress bar uses the seekListener
		// field.
		volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
	}

	/** 播放列表 | 封面 | 歌词, opened on the cover. */
	private void initPages() {
		playListFragment = new MusicPlayerListActivity();
		playListFragment.setListener(new PlaybackEndListener(this));
		logoFragment = new MusicSongLogoActivity();
		lrcFragment = new MusicSongLrcActivity();
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(playListFragment);
		fragments.add(logoFragment);
		fragments.add(lrcFragment);
		pager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments));
		// With three pages, a limit of 2 keeps all three fragments alive from any page, so resetUi
		// and onDestroy can call logoFragment and lrcFragment while another page shows.
		pager.setOffscreenPageLimit(2);
		pager.setCurrentItem(1);
	}

	private void registerReceivers() {
		playerReceiver = new PlayerReceiver(this);
		// Actions are matched as exact strings, so each one must stay spelled the way its sender
		// writes it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evdetra.audio.receiver.BROADCAST_MUSICINFO");
		filter.addAction("com.evdetra.audio.receiver.BROADCAST_PLAYER_SEEKBAR");
		filter.addAction("com.evdetra.audio.receiver.BROADCAST_UPDATE_VOLUME");
		filter.addAction("com.evdetra.audio.receiver.BROADCAST_UPDATE_ICON");
		filter.addAction("com.evdetra.audio.receiver.BROADCAST_UPDATE_PLAYICON");
		filter.addAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR_STATE");
		filter.addAction("com.evdetra.audio.receiver.BROADCAST_PLAER_STATE");
		filter.addAction("com.evdetra.audio.receiver.BROADCAST_PLAY_STATE");
		filter.addAction("com.evdetra.audio.receiver.BROADCAST_DIALOG_CHANGE");
		filter.addAction("com.evdetra.audio.receiver.BROADCAST_CHANGE_SEEKBAR");
		filter.addAction("com.evdetra.audio.receiver.BROADCAST_LOGINOUT");
		register(playerReceiver, filter);

		lrcReceiver = new LrcReceiver();
		lrcReceiver.setListener(new PlayerMessageReceiverListener(this));
		register(lrcReceiver, new IntentFilter("com.loadlrc"));

		logoReceiver = new LogoReceiver();
		logoReceiver.setListener(new PlayerStateReceiverListener(this));
		register(logoReceiver, new IntentFilter(ACTION_LOAD_LOGO));
	}

	/** The broadcasts come from this app only. */
	private void register(BroadcastReceiver receiver, IntentFilter filter) {
		// The three-argument form with RECEIVER_NOT_EXPORTED exists from API 33; older versions
		// only accept the two-argument form.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * Extras songName, singer and length describe a song a caller has just chosen. With
	 * downloadOnlyWifi false that song (lastPlayTime) is started here in local mode; in speaker mode
	 * the playlist page sends the list and then the song to the speaker. Otherwise the screen shows
	 * the current song, or in speaker mode asks the speaker what it plays.
	 */
	private void showStartState() {
		Intent intent = getIntent();
		String songName = intent.getStringExtra("songName");
		// Without songName the header is left for the branches below to fill.
		if (songName != null) {
			titleView.setText(songName);
			artistView.setText(intent.getStringExtra("singer"));
			// length is in seconds and defaults to 0. refreshProgress hands formatTime the same
			// unit after dividing milliseconds by 1000.
			totalTimeView.setText(AppUtil.formatTime(intent.getIntExtra("length", 0)));
		}
		AppContext app = AppContext.getInstance();
		// MainActivity.musicService must already be set when the screen opens; this method and
		// most handlers use it without a null check.
		AudioPlayer2 player = MainActivity.musicService.getPlayer();
		volumeBar.setProgress(MainActivity.musicService.getService().getVolume());
		updateModeIcon(PrefsHelper.getModel(this));
		syncButton.setImageResource(app.showingDialog ? R.drawable.player_on : R.drawable.player_off);
		// loginMode 1 is also the only case in which toggleSync lets speaker mode start.
		qualityIcon.setImageResource(AppUtil.loginMode == 1 ? R.drawable.quality_hd : R.drawable.quality_normal);
		playPauseButton.setImageResource(player.isPlaying() ? R.drawable.btn_music_pause : R.drawable.btn_music_play);

		if (!app.downloadOnlyWifi) {
			// Dragging is off while a new song starts, the same step playSongId takes.
			progressBar.setEnabled(false);
			if (!app.showingDialog) {
				// The song id goes as a string: a lastPlayTime of 1024 is sent as play_path
				// "1024".
				sendExtraBroadcast("play_path", app.lastPlayTime + "",
						"com.evdetra.audio.receiver.BROADCAST_PLAY_MUSIC");
			}
		} else if (AppUtil.currentSong != null) {
			titleView.setText(AppUtil.currentSong.getSong_name());
			artistView.setText(AppUtil.currentSong.getSingers());
			totalTimeView.setText(AppUtil.formatTime(AppUtil.currentSong.getLength()));
			// This only moves the bar if the local player is already prepared.
			refreshProgress();
			// The pages exist after the pager's first layout.
			pager.post(new Runnable() {
				@Override
				public void run() {
					playerHandler.sendEmptyMessage(0);
				}
			});
			// lastPlayTime holds the song id here, as playSongId sets it.
			fetchSongInfo(app.lastPlayTime);
		} else if (app.showingDialog) {
			// The speaker's answer reaches playerReceiver, which is why receivers are registered
			// before this method runs.
			MainActivity.musicService.getService().sendCurrentPlayState();
		}
	}

	/** Shows the local player's position, once it is prepared and while the bar is not dragged. */
	void refreshProgress() {
		AudioPlayer2 player = MainActivity.musicService.getPlayer();
		// A zero duration would divide by zero below, and a pressed bar would jump back under the
		// user's finger.
		if (player.isPrepared() && player.getDuration() > 0 && !progressBar.isPressed()) {
			// The bar is on a 0-100 scale, the one onBufferingUpdate uses. For example, 45000 ms
			// of 180000 gives 45000*100/180000 = 25, and the time shows formatTime(45). The 100L
			// keeps the product in long arithmetic.
			progressBar.setProgress((int) (player.getCurrentPosition() * 100L / player.getDuration()));
			currentTimeView.setText(AppUtil.formatTime(player.getCurrentPosition() / 1000));
		}
	}

	/**
	 * Hands the MUSICINFO extras ("music_info" is a Song for songType 1, else a Track) to
	 * SongInfoHandler.
	 */
	void dispatchMusicInfo(Intent intent, int songType) {
		// obtainMessage takes a Message from the handler's pool instead of allocating one.
		Message msg = songInfoHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("type", songType);
		bundle.putSerializable("song", intent.getSerializableExtra("music_info"));
		msg.setData(bundle);
		songInfoHandler.sendMessage(msg);
	}

	/** Asks the backend whether the user has collected this song; shown on downloadButton. */
	void fetchSongInfo(long songId) {
		if (AppUtil.isLoggedIn()) {
			// The callback gets songId so it can check the answer against this song.
			ApiRequests.getMusicCollect(new CheckCollectCallback(this, context, false, songId),
					System.currentTimeMillis(), AppUtil.getCurrentUid(context));
		} else {
			// Logged out, the icon is reset without any request.
			downloadButton.setImageResource(R.drawable.ic_not_collect);
		}
	}

	void updateModeIcon(int playModel) {
		// Stored so that changeMode cycles from the mode on screen.
		playMode = playModel;
		switch (playModel) {
		case 1:
			modeButton.setImageResource(R.drawable.player_loop_one);
			break;
		case 2:
			modeButton.setImageResource(R.drawable.player_llist);
			break;
		case 3:
			modeButton.setImageResource(R.drawable.player_random);
			break;
		// Covers mode 0 and any value outside 1-3.
		default:
			modeButton.setImageResource(R.drawable.player_loop);
			break;
		}
	}

	/**
	 * Extras are always strings here; callers convert ids with + "".
	 */
	void sendExtraBroadcast(String key, String value, String action) {
		Intent intent = new Intent(action);
		intent.putExtra(key, value);
		sendBroadcast(intent);
	}

	void sendLrcBroadcast(String lrc) {
		LrcHelper.sendLrcBroadcast(lrc, this);
	}

	/**
	 * This is received by logoReceiver, registered in registerReceivers, so loading the cover goes
	 * through that receiver's listener.
	 */
	void sendLogoBroadcast(String logoUrl) {
		Intent intent = new Intent(ACTION_LOAD_LOGO);
		intent.putExtra("logoUrl", logoUrl);
		sendBroadcast(intent);
	}

	/** Nothing is playing any more: stops the local player and clears the screen. */
	void resetUi() {
		AudioPlayer2 player = MainActivity.musicService.getPlayer();
		if (player.isPrepared()) {
			player.stop();
			// Clearing the flag makes togglePlay replay lastPlayTime and makes refreshProgress
			// leave the bar alone.
			player.setPrepared(false);
		}
		titleView.setText("");
		artistView.setText("");
		currentTimeView.setText("00:00");
		totalTimeView.setText("00:00");
		progressBar.setProgress(0);
		progressBar.setSecondaryProgress(0);
		progressBar.setEnabled(false);
		playPauseButton.setImageResource(R.drawable.btn_music_play);
		downloadButton.setImageResource(R.drawable.ic_not_collect);
		bottomBar.setBackgroundDrawable(null);
		// Both fragments exist because the pager keeps all three pages alive.
		logoFragment.clearLogo();
		lrcFragment.stopLyrics();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// percent is 0-100, matching the scale of the main progress.
		progressBar.setSecondaryProgress(percent);
	}

	private void togglePlay() {
		MusicService service = MainActivity.musicService.getService();
		AudioPlayer2 player = MainActivity.musicService.getPlayer();
		AppContext app = AppContext.getInstance();
		if (!player.isPrepared()) {
			// A lastPlayTime of 0 means no song was ever chosen.
			if (app.lastPlayTime != 0) {
				playSongId(app.lastPlayTime);
			} else {
				Toast.makeText(context, "当前没有正在播放的歌曲", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		boolean playing = player.isPlaying();
		if (app.showingDialog) {
			// The speaker's answer pauses or starts the local player.
			service.sendPlayState(playing ? "pause" : "playing");
		} else if (playing) {
			player.pause();
		} else {
			player.start();
		}
		// The icon shows the opposite of the state before the press: pressing while playing shows
		// the play icon.
		playPauseButton.setImageResource(playing ? R.drawable.btn_music_play : R.drawable.btn_music_pause);
	}

	/** Plays another song of the playlist, on the speaker in speaker mode. */
	private void playSongId(long songId) {
		AppContext app = AppContext.getInstance();
		AudioPlayer2 player = MainActivity.musicService.getPlayer();
		if (player.isPrepared()) {
			// Passing 0 empties the buffered (secondary) progress of the old song.
			onBufferingUpdate(player.mediaPlayer, 0);
			player.stop();
			player.setPrepared(false);
		}
		progressBar.setEnabled(false);
		progressBar.setProgress(0);
		currentTimeView.setText("00:00");
		app.lastPlayTime = songId;
		// This is the flag showStartState reads, so reopening the screen before the song starts
		// plays lastPlayTime again.
		app.downloadOnlyWifi = false;
		if (app.showingDialog) {
			app.notificationsEnabled = false;
			MainActivity.musicService.getService().sendSwitchListen();
		} else {
			sendExtraBroadcast("play_path", songId + "", "com.evdetra.audio.receiver.BROADCAST_PLAY_MUSIC");
		}
	}

	private void playNeighbour(boolean next) {
		List<com.evdetra.audio.entity.SongList> songs = AppContext.getInstance().songLists;
		// A null or empty list stops here, before the service is asked for a neighbour.
		if (songs == null || songs.isEmpty()) {
			Toast.makeText(context, "当前播放列表没有歌曲", Toast.LENGTH_SHORT).show();
			return;
		}
		MusicService service = MainActivity.musicService.getService();
		playSongId(next ? service.getNextSongId() : service.getPreviousSongId());
	}

	private void changeMode() {
		// Modes cycle 0, 1, 2, 3, 0: for example, mode 3 + 1 = 4, and 4 % 4 = 0.
		int mode = (playMode + 1) % 4;
		PrefsHelper.saveModel(context, mode);
		// Repeat one loops the player from its first completion on: end that loop, so the song's end
		// follows the new mode (PlaybackCompletionListener).
		MainActivity.musicService.getPlayer().setLooping(false);
		// The preference is always saved; the speaker is told only in speaker mode.
		if (AppContext.getInstance().showingDialog) {
			MainActivity.musicService.getService().sendModeChange(mode);
		}
		updateModeIcon(mode);
	}

	private void toggleMute() {
		MusicService service = MainActivity.musicService.getService();
		if (muted) {
			service.unmuteVolume();
		} else {
			service.muteVolume();
		}
		muted = !muted;
		muteButton.setImageResource(muted ? R.drawable.volume_off : R.drawable.volume_loud);
	}

	/**
	 * Speaker mode off: back to the phone. On: hands volume, song, position (%) and play mode to the
	 * speaker (its answer starts the local player again).
	 */
	private void toggleSync() {
		MusicService service = MainActivity.musicService.getService();
		if (AppContext.getInstance().showingDialog) {
			service.disableSoundMode();
			syncButton.setImageResource(R.drawable.player_off);
		} else if (AppUtil.loginMode == 1) {
			AudioPlayer2 player = MainActivity.musicService.getPlayer();
			// Float math, so a zero duration does not throw. For example, 30000 ms of 120000 gives
			// round(25.0) = 25.
			int position = Math.round(player.getCurrentPosition() * 100f / player.getDuration());
			service.enableSoundMode();
			service.syncDevice(volumeBar.getProgress(), position, PrefsHelper.getModel(context));
			syncButton.setImageResource(R.drawable.player_on);
		} else {
			Toast.makeText(context, "音响未连接", Toast.LENGTH_SHORT).show();
		}
	}

	/** Adds the current song to, or removes it from, the user's collection. */
	private void toggleCollect() {
		if (!AppUtil.isLoggedIn()) {
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		if (AppUtil.currentSong == null) {
			Toast.makeText(context, "当前没有正在播放的歌曲", Toast.LENGTH_SHORT).show();
			return;
		}
		long musicId = AppContext.getInstance().lastPlayTime;
		// The source type stored for this song goes with both the add and the remove request.
		int source = new SongListDao(context).getType(musicId);
		long userId = AppUtil.getCurrentUid(context);
		// A networkState of 2 selects removal; any other value adds the song with its name, logo,
		// singers and length.
		if (AppUtil.networkState == 2) {
			ApiRequests.deleteMusicCollect(new RemoveCollectCallback(this, context, false),
					System.currentTimeMillis(), userId, musicId, source);
		} else {
			ApiRequests.addMusicCollect(new AddCollectCallback(this, context, false),
					System.currentTimeMillis(), userId, musicId,
					AppUtil.currentSong.getSong_name(), AppUtil.currentSong.getLogo(),
					AppUtil.currentSong.getSingers(), AppUtil.currentSong.getLength(), source);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.player_back:
			finish();
			break;
		case R.id.player_play_pause:
			togglePlay();
			break;
		case R.id.player_previous:
			playNeighbour(false);
			break;
		case R.id.player_next:
			playNeighbour(true);
			break;
		case R.id.player_mode:
			changeMode();
			break;
		case R.id.player_mute:
			toggleMute();
			break;
		case R.id.player_sync:
			toggleSync();
			break;
		case R.id.player_collect:
			toggleCollect();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_music_player);
		context = this;
		initViews();
		initPages();
		// Receivers are registered before showStartState, so the replies to its play broadcast or
		// speaker query find them.
		registerReceivers();
		showStartState();
		progressTimer = new Timer();
		// The first tick comes after one second, then one every second.
		progressTimer.schedule(new ProgressTimerTask(this), 1000, 1000);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks, and clearing progressHandler then drops a tick that was
		// already queued.
		progressTimer.cancel();
		uiHandler.removeCallbacksAndMessages(null);
		progressHandler.removeCallbacksAndMessages(null);
		lrcFragment.stopLyrics();
		// Each receiver registered in registerReceivers is removed here; unregistering one that
		// was never registered throws IllegalArgumentException.
		unregisterReceiver(playerReceiver);
		unregisterReceiver(lrcReceiver);
		unregisterReceiver(logoReceiver);
		super.onDestroy();
	}
}
