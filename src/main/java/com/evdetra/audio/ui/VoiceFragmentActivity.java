/*
 * Hosts a two-page pager (local recordings and network voices) and a record button that runs a
 * 60-second countdown while a VoiceRecorder writes a .raw and an .mp3 file under the external
 * storage "voice" folder. Tapping the start button swaps the idle layout for the progress ring,
 * starts the countdown, builds a timestamp name and starts recording. Tapping the ring restores
 * the idle layout, shows a loading dialog and posts the stop to a background HandlerThread. Both
 * fragments call back into this activity for voicesToMaps, the shared appSettings player and the
 * download widgets. The worker thread is created in initViews and quit in onDestroy, which first
 * stops any recording because stops are posted to that thread.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.entity.Voice;
import com.evdetra.audio.ui.adapter.TrackListAdapter;
import com.evdetra.audio.ui.adapter.VoicePageAdapter;
import com.evdetra.audio.ui.banner.VoiceDao;
import com.evdetra.audio.ui.dialog.InputCallback2;
import com.evdetra.audio.ui.dialog.NameInputDialog;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.AudioPlayer;
import com.evdetra.audio.utils.LoadingDialog;
import com.evdetra.audio.utils.VoiceRecorder;
import com.evdetra.audio.wight.CircleProgress;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;


/**
 * Device voice control activity
 */
public class VoiceFragmentActivity extends FragmentActivity implements
		View.OnClickListener {
	private MediaPlayer player;
	/**
	 * Handler on the "voice" HandlerThread built in initViews; recorder stops are posted here so
	 * they run off the UI thread.
	 */
	private Handler workHandler;
	// 录音器
	VoiceRecorder recorder = null;
	/**
	 * File base name the current recorder was built for; startRecording compares against it to
	 * decide whether to reuse the recorder.
	 */
	private String recorderFileName;
	/**
	 * Set true by the first startRecording; once true, every later start passes state 3 to the
	 * recorder before startRecord.
	 */
	private boolean recording = false;

	VoiceDao voiceDatabase;

	private CountDownTimer countDownTimer;
	private FrameLayout recordFrame;
	private CircleProgress recordProgress;
	private TextView countdownText;
	TextView timerText;
	public boolean ready = false;
	public boolean paused = false;
	public TextView downloadText;

	public AudioPlayer appSettings;
	public TextView statusText;

	public ProgressBar downloadProgress;
	private ImageButton backButton;
	private ImageButton startButton;
	private ImageButton friendsButton;
	private RelativeLayout idleLayout;
	ImageView iconView;

	TextView localTab;

	TextView networkTab;
	private ViewPager viewPager;

	VoiceLocalFragment localFragment;

	private VoiceNetworkFragment networkFragment;

	private VoicePageAdapter pageAdapter;
	LinearLayout tabLayout;
	boolean saving = false;
	/**
	 * Timestamp name of the latest recording; renameVoiceFile and saveVoice read it, so it must be
	 * set before either runs.
	 */
	String currentName = "";
	NameInputDialog recordListener;
	InputCallback2 recordCallback = new VoiceNameInputCallback(this);

	Handler uiHandler = new DialogHandler(this);

	/**
	 * Cancels the countdown and resets the ring on the calling thread, then, only if a recorder
	 * exists, hands the stop to the worker thread along with stopTimer. countDownTimer must
	 * already exist, since it is cancelled without a null check.
	 */
	private void stopRecording(boolean stopTimer) {
		countDownTimer.cancel();
		recordProgress.resetProgress();
		if (recorder != null) {
			workHandler.post(new RecordStopRunnable(this, stopTimer));
		}
	}

	/**
	 * 开始录音
	 */
	private void startRecording(String fileName) {
		// The recorder is built with the .raw and .mp3 paths of the file name. Later calls reuse
		// it only while the file name stays the same; a new fileName builds a new recorder.
		if (recorder == null || !fileName.equals(recorderFileName)) {
			recorderFileName = fileName;
			recorder = new VoiceRecorder(null, Environment.getExternalStorageDirectory().getPath() + "/voice/" + fileName + ".raw",
					Environment.getExternalStorageDirectory().getPath() + "/voice/" + fileName + ".mp3");
		}
		// On a repeat start the recorder gets state 3 first; a first start skips this.
		if (recording)
			recorder.setRecordState(3);
		Toast.makeText(this, "请说话", Toast.LENGTH_SHORT).show();
		recorder.startRecord();
		recording = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.activityDeviceVoice_back_btn:
			finish();
			break;
		// 跳到好友所播放列表
		case R.id.frienVoiceButtonTab:
			Intent intent = new Intent(getBaseContext(), FriendVoiceActivity.class);
			startActivity(intent);
			break;
		// 跳至本机列表
		case R.id.activityDeviceVoice_local_tab_btn:
			viewPager.setCurrentItem(0);

			break;
		case R.id.activityDeviceVoice_network_tab_btn:
			viewPager.setCurrentItem(1);

			break;
		case R.id.startRecordButton:
			// 点击开始录音
			idleLayout.setVisibility(View.GONE);
			recordProgress.setVisibility(View.VISIBLE);
			timerText.setVisibility(View.VISIBLE);
			countdownText.setVisibility(View.VISIBLE);
			startButton.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
			recordFrame.setBackgroundResource(R.drawable.loading_bg);
			// 开始计时
			int totalTime = 60;
			startCountdown(totalTime);
			// The name is made before recording so currentName matches the file base name the
			// recorder writes.
			currentName = createVoiceName();
			startRecording(currentName);
			break;
		case R.id.recordProgress:
			// 点击停止录音
			showLoadingState();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_devicevoice);
		// Both fragments must exist before initViews, which puts them into the pager's list in
		// order: local at 0, network at 1, matching the tab clicks.
		localFragment = new VoiceLocalFragment();
		networkFragment = new VoiceNetworkFragment();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// countDownTimer is only set after a recording has started, so a screen that never
		// recorded skips the stop.
		if (countDownTimer != null) {
			stopRecording(true);
		}
		// quitSafely lets stop runnables already in the queue run before the looper ends.
		workHandler.getLooper().quitSafely();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// refreshVoices reads the current user's id, so it runs only when logged in.
		if (AppUtil.isLoggedIn()) {
			refreshVoices();
		}
	}

	private void initViews() {
		appSettings = AppContext.getPlaybackController();
		voiceDatabase = new VoiceDao(getBaseContext());
		recordFrame = (FrameLayout) findViewById(R.id.recordFrameView);
		backButton = (ImageButton) findViewById(R.id.activityDeviceVoice_back_btn);
		statusText = (TextView) findViewById(R.id.rebootSettingTextView);
		backButton.setOnClickListener(this);
		startButton = (ImageButton) findViewById(R.id.startRecordButton);

		recordProgress = (CircleProgress) findViewById(R.id.recordProgress);
		timerText = (TextView) findViewById(R.id.timerTextView);
		countdownText = (TextView) findViewById(R.id.countdownTextView);
		downloadProgress = (ProgressBar) findViewById(R.id.activityDeviceVoice_download_circle_progress);
		viewPager = (ViewPager) findViewById(R.id.activityDeviceVoice_container);

		localTab = (TextView) findViewById(R.id.activityDeviceVoice_local_tab_btn);

		downloadText = (TextView) findViewById(R.id.activityDeviceVoice_download_text);

		// 网络列表标题
		networkTab = (TextView) findViewById(R.id.activityDeviceVoice_network_tab_btn);

		friendsButton = (ImageButton) findViewById(R.id.frienVoiceButtonTab);
		idleLayout = (RelativeLayout) findViewById(R.id.idleLayout);
		iconView = (ImageView) findViewById(R.id.floatingImageView);

		friendsButton.setImageResource(R.drawable.ic_friends);
		tabLayout = (LinearLayout) findViewById(R.id.activityDeviceVoice_tab);

		friendsButton.setOnClickListener(this);
		// 本地列表标题
		localTab.setOnClickListener(this);
		networkTab.setOnClickListener(this);
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(localFragment);
		fragmentList.add(networkFragment);

		// 音频转换使用线程
		HandlerThread thread = new HandlerThread("voice");
		thread.start();

		workHandler = new Handler(thread.getLooper());
		startButton.setOnClickListener(this);
		recordProgress.setOnClickListener(this);

		pageAdapter = new VoicePageAdapter(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	// 将从数据库查出的voice数据封装
	public List<HashMap<String, Object>> voicesToMaps(List<Voice> voices) {
		List<HashMap<String, Object>> voiceMaps = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < voices.size(); i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("id", voices.get(i).get_id());
			item.put("date", voices.get(i).getDate());
			item.put("name", voices.get(i).getName());
			item.put("voiceId", voices.get(i).getVoiceid());
			item.put("serverUrl", voices.get(i).getServerurl());
			item.put("time", voices.get(i).getTime());
			item.put("uid", voices.get(i).getUid());
			item.put("uploadId", voices.get(i).getUploadid());
			item.put("url", voices.get(i).getUrl());
			item.put("currentProgree", 0);
			item.put("currentTime", "00:00");
			voiceMaps.add(item);
		}
		return voiceMaps;
	}

	/**
	 * Sends the share-status query for the current user with the current time in milliseconds;
	 * ShareStatusHandler handles the reply.
	 */
	public void refreshVoices() {
		long uid = AppContext.getInstance().currentUser.getId();
		long time = System.currentTimeMillis();
		ApiRequests.queryIsShare(new ShareStatusHandler(this, this, false), uid, time);
	}

	public void startCountdown(int maxSecond) {
		// Total and tick are in milliseconds: maxSecond 60 gives 60000 ms with a 1000 ms tick. The
		// ring below is always started with 60, whatever maxSecond is.
		countDownTimer = new RecordCountdownTimer(this, maxSecond * 1000, 1000, maxSecond);
		recordProgress.startProgress(60);
		countDownTimer.start();
	}

	public void refreshAdapter(TrackListAdapter adapter, List<HashMap<String, Object>> mapList) {
		// Clears the adapter before setting the new list, so the rows are replaced, not appended.
		adapter.clear();
		adapter.setItems(mapList);
		adapter.notifyDataSetChanged();
	}

	// 使用dialog重命名
	public boolean renameVoiceFile(String newName) {
		// Only the .mp3 of currentName moves to newName in the same folder; the .raw keeps its old
		// name. The result is File.renameTo's, so false means the file was not moved, for example
		// if the source is missing.
		String orgin = Environment.getExternalStorageDirectory().getPath() + "/voice/" + currentName + ".mp3";
		File currentFile = new File(orgin);
		String dist = Environment.getExternalStorageDirectory().getPath() + "/voice/" + newName + ".mp3";
		File distFile = new File(dist);
		return currentFile.renameTo(distFile);
	}

	public void refreshNetworkList() {
		networkFragment.loadVoices();
	}

	public void saveVoice(String name) {
		// java.sql.Date.toString gives yyyy-mm-dd, so only the date is stored.
		java.sql.Date sqlDate = new Date(new java.util.Date().getTime());
		String dateString = sqlDate.toString();
		String path = name;

		// name is parsed directly as the URI; MediaPlayer.create returns null when it cannot open
		// it, which leaves duration 0.
		player = MediaPlayer.create(this, Uri.parse(path));
		int duration = player != null ? player.getDuration() / 1000 : 0;
		if (player != null) {
			player.release();
			player = null;
		}
		// Duration is in whole seconds, e.g. 2500 ms gives 2; 0 or a failed open is stored as 1.
		if (duration <= 0) {
			duration = 1;
		}
		UUID id = UUID.randomUUID();
		// The Voice takes currentName rather than the name argument, which is used only as the
		// path, and gets a fresh random UUID string.
		Voice voice = new Voice(currentName, dateString, duration, path, AppContext.getInstance().currentUser.getId(), id.toString());
		voiceDatabase.addVoice(voice);
	}

	/**
	 * Puts the views back to the idle layout and shows the loading dialog, then stops recording
	 * with stopTimer false.
	 */
	public void showLoadingState() {

		idleLayout.setVisibility(View.VISIBLE);
		recordProgress.setVisibility(View.GONE);
		timerText.setVisibility(View.GONE);
		countdownText.setVisibility(View.GONE);
		startButton.setVisibility(View.VISIBLE);
		statusText.setVisibility(View.VISIBLE);
		recordFrame.setBackgroundResource(R.drawable.idle_bg);
		LoadingDialog.showLoading(this, "正在加载...");
		stopRecording(false);
	}

	public String createVoiceName() {
		Calendar calendar = new GregorianCalendar();
		// Calendar.MONTH is zero-based, hence +1.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		// Numbers are not zero-padded: 14:07:09 on March 5 gives "3月5日14时7分9秒". Two starts in the
		// same second give the same name, so startRecording reuses the recorder.
		String nameString = month + "月" + day + "日" + hour + "时" + minute + "分" + second + "秒";
		return nameString;
	}
}
