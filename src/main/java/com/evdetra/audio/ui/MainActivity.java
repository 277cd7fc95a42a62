/*
 * Hosts the app's bottom tab bar, binds the background MusicService, and sets up push tags,
 * statistics and a login HandlerThread. Tabs come from parallel arrays indexed 0 to 5:
 * fragmentClasses covers indexes 0–4, while index 5 uses HimalayanFragmentActivity with a hidden
 * indicator. The static musicService is read by loadDefaultUser and by LoginActivity, so it must
 * be non-null before they run. Back presses use the static exitPending flag to require a second
 * press before exiting. onDestroy unbinds the service and quits the login thread's looper.
 */
package com.evdetra.audio.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.evdetra.audio.R;
import com.evdetra.audio.service.MusicBinder;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.evdetra.audio.ui.dialog.LoadingDialogHelper;
import com.evdetra.audio.ui.menu.BaseMenuActivity;
import com.evdetra.audio.utils.ActivityStackManager;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtils;
import com.evdetra.audio.utils.PrefsHelper;

import java.util.Timer;

public class MainActivity extends BaseMenuActivity {
	public FragmentTabHost tabHost;
	public static MusicBinder musicService;
	private LayoutInflater inflater; // 布局渲染
	Handler loginHandler; // 登录线程的Handler
	Context context = this;
	DeviceDao userHelper;
	/**
	 * Static, so it is shared by every MainActivity instance; true means one back press has been
	 * seen.
	 */
	static Boolean exitPending = false;

	// -----------------底部Tab初始化
	private Class[] fragmentClasses = { FoundMusicActivity.class, MineActivity.class, HomeActivity.class, SearchActivity.class,
			SetActivity.class };
	/**
	 * Index 2 has icon 0 and an empty title, so createTabView shows play_audio_icon with no text.
	 */
	private int[] tabIcons = { R.drawable.foundmusic_icon,
			R.drawable.mine_icon, 0, R.drawable.search_icon,
			R.drawable.more_icon, R.drawable.more_icon };
	private String[] tabTitles = new String[] { "音乐馆", "我的音乐", "", "搜索", "设置",
			"0" };

	/**
	 * MusicService连接
	 */
	private ServiceConnection serviceConnection = new MusicServiceConnection(
			this);

	/**
	 * 创建TabView
	 */
	private View createTabView(int index) {
		View tabview = inflater.inflate(R.layout.tab_indicator, null);

		ImageView imageview = (ImageView) tabview.findViewById(R.id.tab_icon);

		if (tabIcons[index] != 0) {
			imageview.setImageResource(tabIcons[index]);
		} else {
			imageview.setImageResource(R.drawable.play_audio_icon);
		}

		TextView textview = (TextView) tabview.findViewById(R.id.tab_title);
		if (tabTitles[index].equals("")) {
			textview.setVisibility(View.GONE);
		} else {
			textview.setText(tabTitles[index]);
		}

		// 最后一个Tab隐藏
		if (index == 5) {
			textview.setVisibility(View.GONE);
			imageview.setVisibility(View.GONE);
			tabview.setVisibility(View.GONE);
		}

		return tabview;
	}

	/**
	 * 获取默认用户ID
	 */
	final void loadDefaultUser() {
		// Looks up "defaultUid" in the stored third-party login data for the saved login type. It
		// passes that id to the music service, with LoginStateListener as the callback, so
		// musicService must already be set.
		String defaultId = PrefsHelper.loadThirdPartyLogin(context,
				PrefsHelper.getLoginType(context)).get("defaultUid");
		musicService.getService().requestWithCallback(defaultId,
				new LoginStateListener(MainActivity.this));
	}

	/**
	 * 绑定音乐服务
	 */
	private void bindMusicService() {
		Intent musicPlayerService = new Intent();
		musicPlayerService.setAction("com.evdetra.audio.service.MUSIC_PLAYER_SERVICE");// 初始化服务
		musicPlayerService.setClass(this, com.evdetra.audio.service.MusicService.class);

		bindService(musicPlayerService, this.serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	public MusicBinder getMusicService() {
		return musicService;
	}

	/**
	 * 解绑音乐服务
	 */
	private void unbindMusicService() {
		unbindService(this.serviceConnection);
	}

	/**
	 * 设置PUSH标签
	 */
	private void setPushTags() {
		try {
			PushManager.setTags(this, AppUtils.splitCommaList("system_info,hx123"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化界面Tabs
	 */
	private void initTabs() {
		inflater = LayoutInflater.from(this);
		tabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.main_container);

		// Tab specs are tagged with tabTitles, so index 2 gets the tag "" and index 5 the tag "0".
		for (int i = 0; i < 6; i++) {
			if (i != 5) {
				TabHost.TabSpec ts = tabHost.newTabSpec(tabTitles[i]).setIndicator(
						createTabView(i));
				tabHost.addTab(ts, fragmentClasses[i], null);
			} else {
				TabHost.TabSpec ts = tabHost.newTabSpec(tabTitles[i]).setIndicator(
						createTabView(i));
				tabHost.addTab(ts, HimalayanFragmentActivity.class, null);
			}

			getSupportFragmentManager().beginTransaction()
					.commitAllowingStateLoss();
		}
	}

	/**
	 * 处理返回键
	 */
	private void handleBackPress() {
		// The first press sets the flag, shows a hint and schedules ResetRequestFlagTask 2000 ms
		// later. A press while the flag is still true exits through ActivityStackManager.
		if (exitPending == false) {
			exitPending = true;
			Toast.makeText(MainActivity.this, "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			new Timer().schedule(new ResetRequestFlagTask(this), 2000);
		} else {
			ActivityStackManager.getInstance().exitApp(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		getSlidingMenu().setSlidingEnabled(true);
		getSlidingMenu().setTouchModeAbove(1);

		initTabs(); // 初始化Tabs
		setPushTags(); // 初始化Push
		bindMusicService(); // 绑定后台音乐播放服务

		StatService.setAppChannel(this, "RepleceWithYourChannel", true);

		userHelper = new DeviceDao(this);
		// LoginActivity.login treats an empty channelId as a reason to send encode "0". A
		// non-empty value shows a loading dialog here.
		AppContext.getInstance().channelId = userHelper.getLastEncode();

		if (!AppContext.getInstance().channelId.equals("")) {
			LoadingDialogHelper.showLoading(MainActivity.this, "正在加载中");
		}

		// 登录线程
		HandlerThread handlerThread = new HandlerThread("login");
		handlerThread.start();
		loginHandler = new Handler(handlerThread.getLooper());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unbindMusicService();
		loginHandler.getLooper().quit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
		}
		// Returns false for every key, including back.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();

		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		StatService.onResume(this);

		try {
			if (AppContext.getInstance().paused) {
				// Timer.schedule with a delay runs PeriodicRefreshTask once, 1000 ms after resume,
				// and only when AppContext.paused is set.
				new Timer().schedule(new PeriodicRefreshTask(this), 1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
