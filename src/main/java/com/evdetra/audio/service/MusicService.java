/*
 * Plays songs and tracks on the phone through AudioPlayer2 while sending the same playback
 * commands to a remote speaker over XMPP. onCreate registers one shared receiver for many in-app
 * broadcast actions, starts a background looper thread, creates the player, reads the music-stream
 * volume and prepares the sleep timer; onDestroy reverses these steps. Each outgoing remote
 * command builds a timestamped action ID, stores it in a field for that kind of command, usually
 * broadcasts a "syncing" dialog, and sends through XmppClient using the ChatManager returned by
 * getXmppConnection. Playing a Song or Track caches its details in AppUtil.currentSong, broadcasts
 * them and hands a record message to musicInfoHandler. Most playlist state (songLists,
 * lastPlayTime, channelId and several flags) lives in the AppContext singleton and is read and
 * written here.
 */
package com.evdetra.audio.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.api.RouterClient;
import com.evdetra.audio.entity.Song;
import com.evdetra.audio.entity.SongList;
import com.evdetra.audio.entity.Track;
import com.evdetra.audio.receiver.CommandReceiver;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.AudioPlayer2;
import com.evdetra.audio.utils.MediaLoader;
import com.evdetra.audio.utils.PrefsHelper;
import com.evdetra.audio.utils.XmppClient;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Android decides when this service is created, bound and destroyed; the Handler fields below are
 * built during construction, so they use the main thread's looper.
 */
public class MusicService extends Service {

	private AudioManager audioManager;// 操作音量的东西
	/**
	 * Volume as a 0–100 percentage for the remote speaker; onCreate sets it to 10 and syncDevice
	 * overwrites it before sending.
	 */
	private int progress;
	/**
	 * The single binder returned to every client that binds.
	 */
	private MusicBinder binder = new MusicBinder(this);
	/**
	 * Last raw 0–15 volume level sent by listenVoiceVolume; stored only after the send call
	 * returns.
	 */
	int listenVolume = 0;
	HandlerThread workerThread = new HandlerThread("MyThread");
	/**
	 * Bound to the looper of the thread started in onCreate, so DeviceAccountHelper tasks posted
	 * here run off the main thread; onDestroy quits that looper.
	 */
	Handler workerHandler;
	AudioPlayer2 player;
	/**
	 * Alias of this instance, passed where a Context or service reference is needed, such as
	 * MediaLoader.loadByMode and Toast.
	 */
	MusicService service = this;
	boolean autoPlayed = false;
	boolean started = false;
	boolean paused = false;
	/**
	 * Cancelled in onDestroy only when it is non-null.
	 */
	Timer timer;
	DeviceDao notifier;
	public OnStatusListener serviceListener;
	/**
	 * Callback stored by requestWithCallback for the task it posts.
	 */
	OnPlayStateListener resultCallback;
	Runnable delayedStartTask = new PlaybackWaitRunnable(this);

	/**
	 * 返回服务绑定者
	 * */
	@Override
	public IBinder onBind(Intent arg0) {
		// Every bind gets the same MusicBinder instance created with this service.
		return binder;
	}

	/**
	 * MusicService 的生命周期方法
	 * */
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("", "启动播放器服务=========");
		/**
		 * 动态注册广播
		 * */
		// 开始播放
		registerAction("com.evdetra.audio.receiver.BROADCAST_PLAY_MUSIC");
		// 音乐信息
		registerAction("com.evdetra.audio.receiver.BROADCAST_MUSICINFO");
		// 清空seekbar
		registerAction("com.evdetra.audio.receiver.BROADCAST_CLEAR_SEEKBAR");
		// 更新seekbar
		registerAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR");
		// 播放器seekbar
		registerAction("com.evdetra.audio.receiver.BROADCAST_PLAYER_SEEKBAR");
		registerAction("com.evdetra.audio.receiver.BROADCAST_AUDIOSUCCESS");
		// 控制播放源的广播。
		registerAction("com.evdetra.audio.receiver.BROADCAST_AUDIOCONTROL");
		// CM远控广播
		registerAction("com.evdetra.audio.receiver.BROADCAST_CMCONTROL");
		// 点击列表播放
		registerAction("com.evdetra.audio.receiver.BROADCAST_PLAYFROMLIST");
		// Each registerAction call adds one more single-action filter to the same controlReceiver,
		// so one unregisterReceiver call in onDestroy removes all of them.
		registerAction("com.evdetra.audio.receiver.BROADCAST_BINGLISTENERLIST");
		// 更新音量
		registerAction("com.evdetra.audio.receiver.BROADCAST_UPDATE_VOLUME");
		// 更新音频图标
		registerAction("com.evdetra.audio.receiver.BROADCAST_UPDATE_ICON");
		// 定时休眠广播
		registerAction("com.evdetra.audio.receiver.BROADCAST_SLEEP");
		// 更新播放图标
		registerAction("com.evdetra.audio.receiver.BROADCAST_UPDATE_PLAYICON");
		// 进度条状态
		registerAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR_STATE");
		registerAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR_STATE");
		// 更新播放状态
		registerAction("com.evdetra.audio.receiver.BROADCAST_PLAY_STATE");
		// 更新弹出框Dialog消息。
		registerAction("com.evdetra.audio.receiver.BROADCAST_DIALOG_CHANGE");
		// 更改进度条。
		registerAction("com.evdetra.audio.receiver.BROADCAST_CHANGE_SEEKBAR");
		// 发送成功广播
		registerAction("com.evdetra.audio.receiver.BROADCAST_SUCC");
		System.out.println("注册成功");
		Log.i("test", "启动播放器服务成功=========");

		// XMPP连接使用的worker线程
		HandlerThread xmppThread = new HandlerThread("xmppThread");
		// The thread must be started before getLooper, because getLooper returns null for a thread
		// that is not yet alive.
		xmppThread.start();
		workerHandler = new Handler(xmppThread.getLooper());

		// 播放音乐音频
		player = new AudioPlayer2();
		// The DAO that buildSongKey and buildSongIdList query for a song's type, and that
		// sendPlaylistListen reloads songLists from.
		playModeHelper = new SongListDao(this);
		/**
		 * 获取手机设备音量
		 * */
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Caches the current STREAM_MUSIC level; its range depends on the device, unlike the 0–15
		// levels that syncDevice and listenVoiceVolume convert.
		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		Log.i("test", volume + "---手机声音");
		// Starting percentage reported by getProgress until syncDevice sets another.
		setProgress(10);

		Log.i("test", "这里执行了");
		/**
		 * 定时器,设备信息dao
		 * */
		// 定时器，执行定时休眠任务
		sleepTimer = new Timer(true);
		// Device-info DAO kept for the service's lifetime.
		notifier = new DeviceDao(this);
		// Gives SleepReceiver a static reference to this instance so the alarm-fired broadcast can
		// reach the running service.
		SleepReceiver.service = this;
		// 设置通知flag
		AppContext.getInstance().notificationsEnabled = false;

		/**
		 * 播放结束监听器
		 * */
		player.setCompletionListener(new PlaybackCompletionListener(this));

		/**
		 * 注册CM自定义指令加载广播
		 * */
		registerLoadCmReceiver();
	}

	/**
	 * Teardown order: drop the queued account task, release the MediaPlayer, unregister both
	 * receivers, cancel timers, then stop the worker looper.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		/**
		 * 服务销毁
		 * */
		Log.i("", "关闭播放器服务=========");
		// pendingTask stays null until requestWithCallback runs, so the null check avoids a
		// removeCallbacks on nothing.
		if (pendingTask != null) {
			workerHandler.removeCallbacks(pendingTask);
		}

		if (player.mediaPlayer != null) {
			player.mediaPlayer.release();
		}

		unregisterControlReceiver();
		// loadCmReceiver is registered in onCreate through registerLoadCmReceiver;
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered.
		unregisterReceiver(loadCmReceiver);
		sleepTimer.cancel();
		if (timer != null) {
			timer.cancel();
		}
		// Quitting drops any messages still queued and lets the background thread end.
		workerHandler.getLooper().quit();
	}

	/**
	 * onCreate中注册广播
	 * */
	private BroadcastReceiver controlReceiver = new MusicBroadcastReceiver(this);

	/**
	 * Registers controlReceiver for one action; RECEIVER_NOT_EXPORTED keeps other apps from
	 * sending these actions to it.
	 */
	private void registerAction(String action) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		registerReceiver(controlReceiver, filter, RECEIVER_NOT_EXPORTED);
	}

	/**
	 * onDestroy中取消广播注册
	 * */
	private void unregisterControlReceiver() {
		unregisterReceiver(controlReceiver);
	}

	/**
	 * Sends through the Context passed in rather than through this service.
	 */
	void sendSuccBroadcast(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.evdetra.audio.receiver.BROADCAST_SUCC");
		context.sendBroadcast(intent);
	}

	void sendPlayStateBroadcast(Bundle bundle) {
		Intent intent = new Intent();
		intent.setAction("com.evdetra.audio.receiver.BROADCAST_PLAY_STATE");
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	/**
	 * Only the extras that belong to the given action are added, and the other arguments are
	 * ignored; for example UPDATE_VOLUME with updateVolume 8 carries only update_volume=8, and an
	 * unknown action goes out with an empty bundle.
	 */
	void sendControlBroadcast(String action, int eventType,
			String value, int audioType, int updateVolume, int updatePlayIcon) {
		Intent intent = new Intent();
		intent.setAction(action);
		Bundle bundle = new Bundle();
		if ("com.evdetra.audio.receiver.BROADCAST_AUDIOCONTROL".equals(action)) {
			// The key is spelled "auido_type", so readers must use that exact spelling.
			bundle.putInt("auido_type", audioType);
		}
		if ("com.evdetra.audio.receiver.BROADCAST_CMCONTROL".equals(action)) {
			bundle.putInt("event_type", eventType);
			bundle.putString("value", value);
		}
		if ("com.evdetra.audio.receiver.BROADCAST_UPDATE_VOLUME".equals(action)) {
			bundle.putInt("update_volume", updateVolume);
		}
		if ("com.evdetra.audio.receiver.BROADCAST_UPDATE_PLAYICON".equals(action)) {
			bundle.putInt("update_playicon", updatePlayIcon);
		}
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	/**
	 * The key chooses the payload: "music_info" carries a song (songType 1) or else a track
	 * (songType 2), "player_seekbar" carries seekbar, and "modetype" carries modeType.
	 */
	void sendMusicInfoBroadcast(String action, String key, Song song,
			Track track, int seekbar, int modeType) {
		Intent intent = new Intent();
		intent.setAction(action);
		// key must be non-null because equals is called on it; with "music_info" and both song and
		// track null, the intent has no extras.
		if (key.equals("music_info")) {
			if (song != null) {
				intent.putExtra("songType", 1);
				intent.putExtra(key, song);
			} else if (track != null) {
				intent.putExtra("songType", 2);
				intent.putExtra(key, track);
			}
		} else if (key.equals("player_seekbar")) {
			intent.putExtra(key, seekbar);
		} else if (key.equals("modetype")) {
			intent.putExtra(key, modeType);
		}
		// Sent through the base context instead of the service itself.
		getBaseContext().sendBroadcast(intent);
	}

	void sendUpdateIconBroadcast(boolean update) {
		Intent intent = new Intent();
		intent.setAction("com.evdetra.audio.receiver.BROADCAST_UPDATE_ICON");
		intent.putExtra("update_icon", update);
		sendBroadcast(intent);
	}

	/**
	 * 将当前播放的歌曲信息缓存
	 * */
	private void cacheSong(Song song) {
		AppUtil.currentSong = new Song();
		AppUtil.currentSong.setSong_id(song.getSong_id());
		AppUtil.currentSong.setSong_name(song.getSong_name());
		AppUtil.currentSong.setSingers(song.getSingers());
		// If the logo URL contains default_demo_logo, the artist logo is used instead; getLogo
		// must not be null because contains is called on it.
		String logo = song.getLogo().contains("default_demo_logo") ? song
				.getArtist_logo() : song.getLogo();
		AppUtil.currentSong.setLogo(logo);
		AppUtil.currentSong.setLength(song.getLength());
		// The lyric file name comes from the ID, e.g. song 42 gives "42.lrc".
		AppUtil.currentSong.setLyric_file(song.getSong_id() + ".lrc");
		AppUtil.sessionType = 1;
	}

	/**
	 * 将当前播放的音频信息缓存
	 * */
	private void cacheTrack(Track track) {
		AppUtil.currentSong = new Song();
		AppUtil.currentSong.setSong_id(track.getId());
		AppUtil.currentSong.setSong_name(track.getTitle());
		AppUtil.currentSong.setSingers(track.getNickname());
		AppUtil.currentSong.setLogo(track.getCover_url_large());
		AppUtil.currentSong.setLength((int) track.getDuration());
		AppUtil.currentSong.setLyric_file(null);
		AppUtil.sessionType = 2;
	}

	/**
	 * --------------------------------------------分割线--------------------------------------------
	 * */

	/**
	 * Xmpp连接
	 * */

	String syncActionId;//设备同步ID
	/**
	 * Cached ChatManager; getXmppConnection compares it by identity with the live connection's
	 * manager.
	 */
	public ChatManager connection;// 获取连接
	/**
	 * progressHandler and the three handlers below use the main looper and hand their messages to
	 * the listed callback classes.
	 */
	Handler.Callback callback = new ProgressHandlerCallback(this);
	Handler progressHandler = new Handler(callback);
	/**
	 * Added to every new ChatManager that getXmppConnection picks up.
	 */
	public org.jivesoftware.smack.ChatManagerListener packetListener = new ConnectionCreatedListener(this);
	Handler loadHandler = new Handler(new SyncResultHandlerCallback(this));
	/**
	 * playSong and playTrack dispatch their what=1 record messages to this handler.
	 */
	Handler musicInfoHandler = new Handler(new PlaySongHandlerCallback(this));
	Handler stateHandler = new Handler(new SleepTimerHandlerCallback(this));

	/**
	 * Xmpp连接输出并监听连接
	 * */
	final void attachConnectionListener() {
		XMPPConnection openfireConnection = XmppClient.getConnection();
		if (openfireConnection != null) {
			openfireConnection.addConnectionListener(new ConnectionListener(this));
		} else {
			Log.i("test", "连接为空");
		}
	}

	/**
	 * 请求路由信息
	 * */
	final void requestData(String url) {
		// Passes a VersionCallback built with this service plus the constant 7 and the url to
		// RouterClient.
		RouterClient.requestSysInfo(new VersionCallback(this, this, false),
				7, url);
	}

	public String getSavedAction() {
		return savedAction;
	}

	/**
	 * Flags 0 changes the stream volume without showing the system volume UI; the new value is
	 * also cached.
	 */
	public void setVolume(int volume) {
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		this.volume = volume;
	}

	/**
	 * Pauses local playback, converts the 0–15 level to a percentage, stores it as progress and
	 * the action ID, shows the syncing dialog, then sends a device sync; any exception is only
	 * printed.
	 */
	public void syncDevice(int volumeLevel, int mode, int state) {
		try {
			Log.i("test", "设备同步监听");
			player.pause();
			String actionId = buildActionId(AppContext.getInstance().channelId);
			DecimalFormat df = new DecimalFormat("0");
			System.out.println(volumeLevel + "currentProgress");
			// Level to percent with the "0" pattern rounding half-even: 9 gives 60.0 and "60", 7
			// gives 46.67 and "47".
			int voice = Integer.parseInt(df.format((volumeLevel / 15.0) * 100));
			System.out.println(voice + "volume");
			setProgress(voice);
			syncActionId = actionId;
			sendDialogChange("正在同步音响", true);
			// Sends getSongNumber() - 1, which is 0 when the current song is not found in
			// songLists.
			XmppClient.sendDeviceSync(XmppClient.adminUser, syncActionId,
					AppContext.getInstance().channelId, getProgress(),
					getSongNumber() - 1, mode, state, getXmppConnection());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the sleep duration unchanged; scheduleSleep passes it in seconds.
	 */
	public void sendSleepTime(long time) {
		try {
			Log.i("test", "进入睡眠监听");
			Log.i("test", time + "当前时间");
			String actionId = buildActionId(AppContext.getInstance().channelId);
			XmppClient.sendSleepTimer(XmppClient.adminUser,
					AppContext.getInstance().channelId, time, actionId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Last STREAM_MUSIC level read by onCreate, muteVolume or getVolume, or set by setVolume.
	 */
	private int volume;
	/**
	 * Lets muteVolume and unmuteVolume pair their calls so the stream is muted and unmuted once
	 * each.
	 */
	boolean muted = false; // 标示手机音量是否被暂停播放静音
	private com.evdetra.audio.receiver.CommandReceiver loadCmReceiver;
	private String savedAction;
	private Timer sleepTimer;
	/**
	 * Repeating task started by scheduleSleep; replaced each time a new sleep time is set.
	 */
	private TimerTask sleepTask;
	/**
	 * Sleep duration in seconds, e.g. 30 minutes gives 1800.
	 */
	int sleepSeconds;
	/**
	 * The account task most recently posted to workerHandler; requestWithCallback replaces it.
	 */
	public DeviceAccountHelper pendingTask;

	/**
	 * 上报最近播放
	 * */
	public void reportPlayEvent(final long times, String name, String singers,
			String logo, int songId, int source) {
		// The current time in milliseconds serves as the session ID; the call passes logo before
		// singers, an order different from this method's parameters, and failures are only
		// printed.
		try {
			long sessionId = System.currentTimeMillis();
			long userId = AppUtil.getCurrentUid(this);
			ApiRequests.addLatelyPlay(new RecentPlayCallback(this, this,
					false), sessionId, userId, times, name, logo,
					singers, songId, source);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void playSong(Song song) {
		// Starts local playback from the song's listen file before any caching or broadcasting.
		player.play(song.getListen_file());
		// 限制只在测试分支上
		if (AppUtil.isDebug) {
			Log.i("test", "这里都没进吗--");
			// In debug builds only, the wait runnable r runs on the main thread one second after
			// play starts.
			postHandler.postDelayed(r, 1000);
		}

		/**
		 * 将当前播放音频信息缓存-供播放器和 播放界面调用
		 * */
		cacheSong(song);
		// 发送播放音乐信息的广播
		sendMusicInfoBroadcast("com.evdetra.audio.receiver.BROADCAST_MUSICINFO",
				"music_info", song, null, 0, 0);

		// Same logo fallback as in cacheSong, applied to the record message.
		String logo = song.getLogo();
		if (logo.contains("default_demo_logo")) {
			logo = song.getArtist_logo();
		}

		Message m = Message.obtain();
		// what=1 and source 1 mark a song; playTrack sends source 2.
		m.what = 1;
		Bundle b = new Bundle();
		b.putLong("songid", song.getSong_id());
		b.putString("songName", song.getSong_name());
		b.putString("songSinger", song.getSingers());
		b.putString("songLogo", logo);
		b.putInt("time", song.getLength());
		b.putInt("source", 1);
		m.setData(b);
		// dispatchMessage runs the handler callback right away on the calling thread instead of
		// queuing the message.
		musicInfoHandler.dispatchMessage(m);

		// 解除临时报送
		AppContext.getInstance().analyticsEnabled = false;
	}

	public void playTrack(Track track) {
		// Tracks play from their 64 URL rather than a listen file.
		player.play(track.getPlay_url_64());
		// 限制只在测试分支上
		if (AppUtil.isDebug) {
			Log.i("test", "这里都没进吗--");
			postHandler.postDelayed(r, 1000);
		}

		/**
		 * 将当前播放音频信息缓存-供播放器和播放界面调用
		 * */
		cacheTrack(track);
		// 发送播放音频信息的广播
		sendMusicInfoBroadcast("com.evdetra.audio.receiver.BROADCAST_MUSICINFO",
				"music_info", null, track, 0, 0);
		// record here the listening action
		Message m = Message.obtain();
		// Same record message as in playSong, filled from track fields and tagged with source 2.
		m.what = 1;
		Bundle b = new Bundle();
		b.putLong("songid", track.getId());
		b.putString("songName", track.getTitle());
		b.putString("songSinger", track.getNickname());
		b.putString("songLogo", track.getCover_url_large());
		b.putInt("time", (int) track.getDuration());
		b.putInt("source", 2);
		m.setData(b);
		musicInfoHandler.dispatchMessage(m);

		// 解除临时报送
		AppContext.getInstance().analyticsEnabled = false;
	}

	public void setSavedAction(String action) {
		this.savedAction = action;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * Gives the MediaLoader singleton new callbacks tied to this service; sendSingleListen and
	 * sendSwitchListen call this just before loadByMode.
	 */
	public void registerListeners() {
		MediaLoader.getInstance().setSongCallback(new PlaySongCallback(this));
		MediaLoader.getInstance().setTrackCallback(new PlayTrackCallback(this));
	}

	/**
	 * Main-thread handler used for the one-second debug delay in playSong and playTrack.
	 */
	Handler postHandler = new Handler();

	/**
	 * 在xmpp线程中执行登录任务
	 * **/
	public void requestWithCallback(String url, OnPlayStateListener callback) {

		// Stores the callback, removes a still-queued older task, and posts a new
		// DeviceAccountHelper; removeCallbacks cannot stop a task that has already started.
		this.resultCallback = callback;
		if (pendingTask != null) {
			workerHandler.removeCallbacks(pendingTask);
			pendingTask = null;
		}
		pendingTask = new DeviceAccountHelper(this, url);
		workerHandler.post(pendingTask);

	}

	/**
	 * The dialog receiver reads "msg" for the text and "isShow" for whether to display it.
	 */
	public void sendDialogChange(String text, boolean show) {
		Intent intent = new Intent();
		intent.setAction("com.evdetra.audio.receiver.BROADCAST_DIALOG_CHANGE");
		intent.putExtra("msg", text);
		intent.putExtra("isShow", show);
		Log.i("test", text + "---" + show);
		sendBroadcast(intent);
	}

	// 广播
	public void sendCmMessage(final org.jivesoftware.smack.packet.Message base) {
		// Re-broadcasts an incoming XMPP message as "com.loadcm", which loadCmReceiver listens
		// for, so the command comes back in through ServiceCommandListener.
		Intent intent = new Intent("com.loadcm");
		Bundle bundle = new Bundle();
		// Both the ActionId and type properties must be present, since toString is called on each.
		bundle.putString("actionId", base.getProperty("ActionId").toString());
		bundle.putString("cmvalue", base.getProperty("type").toString());

		intent.putExtras(bundle);
		// The null permission means no receiver permission is required.
		sendBroadcast(intent, null);
	}

	public void sendAction(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		sendBroadcast(intent);
	}

	public void muteVolume() {
		// Reads the level before muting so the cached volume is the one in use before the mute.
		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (!muted) {
			// The muted flag prevents a second mute call while the stream is already muted.
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
			muted = true;
		}
	}

	/**
	 * Sets a wake-up alarm mins minutes ahead, tells the speaker the duration, and restarts a
	 * per-second task; e.g. 30 minutes gives an alarm 1800 seconds ahead and sleepSeconds 1800.
	 */
	public void scheduleSleep(int mins) {
		Intent intent = new Intent(this, SleepReceiver.class);
		intent.setAction("com.evdetra.audio.receiver.BROADCAST_SLEEP");
		// PendingIntent是能够触发Intent的IntentSender
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		Calendar calendar = Calendar.getInstance();
		// 设置成当前时间
		calendar.setTimeInMillis(System.currentTimeMillis());
		// 秒为单位
		calendar.add(Calendar.SECOND, mins * 60);
		// 从1970年到现在的毫秒数
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// RTC_WAKEUP wakes the device at the wall-clock time; on newer Android versions set may
		// deliver the alarm a little late.
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
		Toast.makeText(getBaseContext(), mins + "分钟后进入睡眠模式",
				Toast.LENGTH_SHORT).show();

		sleepSeconds = mins * 60;
		// 传递休眠时间
		sendSleepTime(sleepSeconds);
		// Cancels the previous countdown task; the Timer itself stays usable for the next
		// schedule.
		if (sleepTimer != null && sleepTask != null) {
			sleepTask.cancel();
		}
		sleepTask = new ProgressTimerTask(this);
		// The new task runs every second, starting one second from now.
		sleepTimer.schedule(sleepTask, 1000, 1000);

	}

	public void sendVoiceListen(String word) {
		try {
			Log.i("test", "进入播放语音监听");
			voiceActionId = buildActionId(AppContext.getInstance().channelId);
			XmppClient.sendVoicePlay(XmppClient.adminUser, voiceActionId,
					AppContext.getInstance().channelId, word, getXmppConnection());
			// The toast appears only when the send call returns without an exception.
			Toast.makeText(service, "发送成功", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void unmuteVolume() {
		// Unmutes only after muteVolume has set the flag, keeping the two calls paired.
		if (muted) {
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
			muted = false;
		}
	}

	public void sendModeChange(int mode) {
		try {
			Log.i("test", "进入模式监听");
			Log.i("test", mode + "当前模式");
			modeActionId = buildActionId(AppContext.getInstance().channelId);
			XmppClient.sendPlayMode(XmppClient.adminUser,
					AppContext.getInstance().channelId, mode, modeActionId,
					getXmppConnection());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendDeviceState(String ip) {
		try {
			Log.i("test", "进入获取设备当前状态监听");
			// Unlike the other commands, this one is addressed with the given ip instead of the
			// channel ID.
			deviceStateActionId = buildActionId(AppContext.getInstance().channelId);
			sendDialogChange("正在加载",true);
			XmppClient.sendGetStatus(XmppClient.adminUser, deviceStateActionId,
					ip, getXmppConnection());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getVolume() {
		// Re-reads the system level each time, so the cached volume is refreshed on every call.
		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		return volume;
	}

	/**
	 * Converts the seek position into a percentage of the player's duration, sends it to the
	 * speaker and then pauses local playback.
	 */
	public void seekProgress(int index) {
		try {
			System.out.println("播放进度条监听");
			DecimalFormat df = new DecimalFormat("0");
			// For example, index 30000 of 120000 gives 25; a zero duration makes the format
			// produce a non-number, parseInt throws, and the catch skips the send.
			int currentProgress = Integer.parseInt(df.format((((double) index / player
					.getDuration()) * 100)).toString());
			String actionId = buildActionId(AppContext.getInstance().channelId);
			System.out.println(currentProgress + "index");

			seekActionId = actionId;
			
			sendDialogChange("正在同步音响", true);
			XmppClient.sendProgressControl(XmppClient.adminUser,
					AppContext.getInstance().channelId, currentProgress,
					seekActionId, getXmppConnection());
			System.out.println(">actionIdSeekBar<" + seekActionId);
			player.pause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * "pause" sends control 0 with the current song number, and "playing" sends control 1 with
	 * "0"; any other value builds an ID but sends nothing.
	 */
	public void sendPlayState(String playState) {
		try {
			System.out.println("播放状态监听");
			// 生成actionId
			String actionId = buildActionId(AppContext.getInstance().channelId);
			if (playState.equals("pause")) {
				pauseActionId = actionId;
				sendDialogChange("正在同步音响",true);
				XmppClient.sendPlayControl(XmppClient.adminUser,
						AppContext.getInstance().channelId, 0, getSongNumber() + "",
						pauseActionId, getXmppConnection());
			} else if (playState.equals("playing")) {
				playingActionId = actionId;
				sendDialogChange("正在同步音响",true);
				XmppClient.sendPlayControl(XmppClient.adminUser,
						AppContext.getInstance().channelId, 1, "0", playingActionId,
						getXmppConnection());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getProgress() {
		return progress;
	}

	public void listenVoiceVolume(int progress) {
		try {
			System.out.println("声音监听");
			String actionId = buildActionId(AppContext.getInstance().channelId);
			DecimalFormat df = new DecimalFormat("0");
			Log.i("test", progress + "监听--------------->");
			// Same 0–15 to percent conversion as syncDevice, e.g. 15 gives 100; unlike syncDevice,
			// progress is left unchanged.
			int voice = Integer.parseInt(df.format((progress / 15.0) * 100));
			seekbarActionId = actionId;
			Log.i("test", voice + "监听处理后--------------->");
			sendDialogChange("正在同步音响", true);
			XmppClient.sendVolumeControl(XmppClient.adminUser,
					AppContext.getInstance().channelId, voice, seekbarActionId,
					getXmppConnection());
			listenVolume = progress;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each of these fields keeps the ID of the latest request of one kind and is overwritten on
	 * every send.
	 */
	String seekActionId;
	String playActionId;
	String singleActionId;
	String listActionId;
	String pauseActionId;
	String playingActionId;
	String seekbarActionId;
	String cacheActionId;
	String modeActionId;
	String voiceActionId;
	String currentSongActionId;
	String deviceStateActionId;
	String ipActionId;
	com.evdetra.audio.ui.banner.SongListDao playModeHelper;

	/**
	 * When updateChecked is set, playback starts and a PausePlaybackRunnable runs 500 ms later;
	 * clearing the flag makes that happen once.
	 */
	public void resumePlayback() {
		if (AppContext.getInstance().updateChecked) {
			player.start();
			// new Handler() uses the calling thread's looper, so this must be called on a thread
			// that has one.
			new Handler().postDelayed(new PausePlaybackRunnable(this), 500);
			AppContext.getInstance().updateChecked = false;
		} else {
			player.start();
		}
	}

	public void enableSoundMode() {
		// Stores the state as the string "true"; disableSoundMode stores "false".
		PrefsHelper.saveAudioState("true", this);
		AppContext.getInstance().showingDialog = true;
	}

	/**
	 * Joins the current milliseconds and the channel, e.g. 1500 and "c1" give "1500-c1"; two calls
	 * in the same millisecond give equal IDs.
	 */
	private static String buildActionId(String f) {
		long currentTimeMillis = System.currentTimeMillis();
		return currentTimeMillis + "-" + f;
	}

	public void disableSoundMode() {
		PrefsHelper.saveAudioState("false", this);
		AppContext.getInstance().showingDialog = false;
	}

	/**
	 * Finds the entry whose ID equals lastPlayTime and returns the one before it, wrapping from
	 * first to last; with IDs [5, 8, 9] and current 5 it returns 9, and with no match it returns
	 * lastPlayTime.
	 */
	public long getPreviousSongId() {
		List<SongList> songLists = AppContext.getInstance().songLists;
		for (int i = 0; i < songLists.size(); i++) {
			if (songLists.get(i).getSongId() == AppContext.getInstance().lastPlayTime) {
				if (i > 0) {
					return songLists.get(i - 1).getSongId();
				} else {
					return songLists.get(songLists.size() - 1).getSongId();
				}
			}
		}
		return AppContext.getInstance().lastPlayTime;
	}

	/**
	 * Returns the entry after the match, wrapping from last to first; with [5, 8, 9] and current 9
	 * it returns 5.
	 */
	public long getNextSongId() {
		List<SongList> songLists = AppContext.getInstance().songLists;
		for (int i = 0; i < songLists.size(); i++) {
			if (songLists.get(i).getSongId() == AppContext.getInstance().lastPlayTime) {
				if (i + 1 < songLists.size()) {
					return songLists.get(i + 1).getSongId();
				} else {
					return songLists.get(0).getSongId();// loop, back to root.
				}
			}
		}
		return AppContext.getInstance().lastPlayTime;
	}

	/**
	 * Like getNextSongId, but returns 0 at the end of the list or when nothing matches.
	 */
	public long getNextSongIdNoLoop() {
		List<SongList> songLists = AppContext.getInstance().songLists;
		for (int i = 0; i < songLists.size(); i++) {
			if (songLists.get(i).getSongId() == AppContext.getInstance().lastPlayTime) {
				if (i + 1 < songLists.size()) {
					return songLists.get(i + 1).getSongId();
				} else {
					return 0;
				}
			}
		}
		return 0;
	}

	// 获取xmpp连接
	public ChatManager getXmppConnection() {
		// Picks up a new ChatManager when the connection has changed and adds packetListener to it
		// once; getConnection must not return null here.
		if (connection != XmppClient.getConnection().getChatManager()) {
			connection = XmppClient.getConnection().getChatManager();
			/**
			 * 为这个连接的数据包添加监听器
			 * */
			connection.addChatListener(packetListener);
		}
		return connection;
	}

	Runnable r = new PlaybackWaitRunnable(this);

	/**
	 * CM远控广播
	 * */
	public void registerLoadCmReceiver() {
		// A fresh CommandReceiver each time, with a listener that routes "com.loadcm" commands
		// back into this service.
		loadCmReceiver = new CommandReceiver();
		loadCmReceiver.setListener(new ServiceCommandListener(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.loadcm");
		registerReceiver(loadCmReceiver, filter, RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Prefixes the current ID by its DAO type: type 1 gives "a42", type 2 gives "b42", and any
	 * other type gives plain "42".
	 */
	private String buildSongKey() {
		long playId = AppContext.getInstance().lastPlayTime;
		String key = playId + "";
		int type = playModeHelper.getType(playId);
		if (type == 1) {
			key = "a" + playId;
		} else if (type == 2) {
			key = "b" + playId;
		}
		return key;
	}

	public void sendSingleListen() {
		try {
			Log.i("test", "单曲监听");
			// Loads the current song locally through MediaLoader, then sends a play-song command
			// carrying its prefixed key.
			singleActionId = buildActionId(AppContext.getInstance().channelId);
			sendDialogChange("正在同步音响", true);
			sendDialogChange("正在同步音响", true);
			sendDialogChange("正在同步音响", true);
			registerListeners();
			MediaLoader.getInstance().loadByMode(AppContext.getInstance().lastPlayTime,
					service, playModeHelper);
			Log.i("test", AppContext.getInstance().lastPlayTime+"-->songid");
			// The dialog is shown once more when notificationsEnabled is false, as
			// sendCurrentPlayState leaves it.
			if (AppContext.getInstance().notificationsEnabled == false) {
				sendDialogChange("正在同步音响", true);
			}
			XmppClient.sendPlaySong(XmppClient.adminUser,
					AppContext.getInstance().channelId, buildSongKey(),
					singleActionId, getXmppConnection());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendIpListen() {
		try {
			Log.i("test", "进入获取IP的监听");
			ipActionId = buildActionId(AppContext.getInstance().channelId);
			XmppClient.sendGetIp(XmppClient.adminUser, ipActionId,
					AppContext.getInstance().channelId, getXmppConnection());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reloads songLists from the DAO before sending, so the count and ID list match what is
	 * stored.
	 */
	public void sendPlaylistListen() {
		try {
			Log.i("test", "列表监听");
			listActionId = buildActionId(AppContext.getInstance().channelId);
			// 模式列表
			AppContext.getInstance().songLists = playModeHelper.getAll();
			// The syncing dialog is shown only while downloadOnlyWifi is false; exitSyncMode sets
			// it back to true.
			if (!AppContext.getInstance().downloadOnlyWifi) {
				sendDialogChange("正在同步音响", true);
			}
			XmppClient.sendPlaylistOperation(XmppClient.adminUser,
					AppContext.getInstance().channelId,
					AppContext.getInstance().songLists.size(),
					buildSongIdList().toString(), listActionId,
					getXmppConnection());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins the prefixed keys with commas and drops the trailing comma, e.g. 3 (type 1) and 7
	 * (type 2) give "a3,b7"; a song of another type adds an empty entry, and a null list gives an
	 * empty buffer.
	 */
	public StringBuffer buildSongIdList() {
		StringBuffer str = new StringBuffer();
		long songId;
		int type;
		String key;
		if (AppContext.getInstance().songLists != null) {
			for (int i = 0; i < AppContext.getInstance().songLists.size(); i++) {
				songId = AppContext.getInstance().songLists.get(i).getSongId();
				type = playModeHelper.getType(songId);
				key = "";
				if (type == 1) {
					key = "a" + songId;
				} else if (type == 2) {
					key = "b" + songId;
				}
				str.append(key + ",");
			}
			if (str.length() > 0) {
				str = new StringBuffer(str.substring(0, str.length() - 1));
			}
		}
		return str;
	}

	/**
	 * Returns the num of the entry matching lastPlayTime, the last match if there are several, or
	 * 1 when the list is null or has no match.
	 */
	public int getSongNumber() {
		int num = 1;
		if (AppContext.getInstance().songLists != null) {
			System.out.println(AppContext.getInstance().songLists.size()
					+ "获取列表编号之前");
			for (int i = 0; i < AppContext.getInstance().songLists.size(); i++) {
				if (AppContext.getInstance().songLists.get(i).getSongId() == AppContext
						.getInstance().lastPlayTime) {
					num = AppContext.getInstance().songLists.get(i).getNum();
				}
			}
		}
		return num;
	}

	public void sendCacheListen() {
		try {
			System.out.println("缓存监听");
			cacheActionId = buildActionId(AppContext.getInstance().channelId);
			sendDialogChange("正在同步音响", true);
			XmppClient.sendClearCache(XmppClient.adminUser, cacheActionId,
					AppContext.getInstance().channelId, getXmppConnection());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendSwitchListen() {
		try {
			System.out.println("切换上下首监听");
			sendDialogChange("正在同步音响", true);
			Log.i("test", XmppClient.isConnected() + "--是否连接");
			playActionId = buildActionId(AppContext.getInstance().channelId);
			registerListeners();
			MediaLoader.getInstance().loadByMode(AppContext.getInstance().lastPlayTime,
					service, playModeHelper);
			// Control code 2 with the prefixed key of the song just loaded locally.
			XmppClient.sendPlayControl(XmppClient.adminUser,
					AppContext.getInstance().channelId, 2, buildSongKey(),
					playActionId, getXmppConnection());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendCurrentPlayState() {
		try {
			Log.i("test", "进入获取当前歌曲播放状态监听");
			// Reset here so that sendSingleListen shows its extra dialog broadcast afterwards.
			AppContext.getInstance().notificationsEnabled = false;
			currentSongActionId = buildActionId(AppContext.getInstance().channelId);
			sendDialogChange("正在加载",true);
			XmppClient.sendGetDeviceInfo(XmppClient.adminUser,
					currentSongActionId, AppContext.getInstance().channelId,
					getXmppConnection());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unmutes, re-enables sound mode, sets the analytics and Wi-Fi flags to true, and pauses local
	 * playback if it is running.
	 */
	public void exitSyncMode() {
		unmuteVolume();
		enableSoundMode();
		AppContext.getInstance().analyticsEnabled = true;
		AppContext.getInstance().downloadOnlyWifi = true;
		// isPrepared is checked first, so pause is only reached for a player that is prepared and
		// playing.
		if (player.isPrepared() && player.isPlaying()) {
			player.pause();
		}
	}

	/**
	 * Handler bound to the looper of the thread that constructs the service.
	 */
	Handler handler = new Handler();

}
