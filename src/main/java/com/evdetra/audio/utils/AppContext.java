package com.evdetra.audio.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.baidu.frontia.FrontiaApplication;
import com.evdetra.audio.R;
import com.evdetra.audio.entity.SongList;
import com.evdetra.audio.entity.User;
import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppContext extends FrontiaApplication {

	public Handler mainHandler = new Handler();
	private static AudioPlayer playbackController;
	private static AppContext instance;

	public User currentUser;
	public long startupTime;
	public boolean debugMode = false;

	public static org.jivesoftware.smack.h  xmppConnection = null;

	public List<SongList> songLists;

	public boolean isScanning;

	public boolean isConnected;

	public boolean soundEnabled = true;

	public boolean paused = false;

	public boolean inBackground;
	public String playMode = "0";
	public boolean isDownloading;
	public boolean updateChecked = false;
	public boolean isLoading = false;
	public String searchKeyword = "";

	public boolean showingDialog = false;

	public long lastPlayTime = 0;

	private List<Activity> activityStack = new ArrayList<Activity>();

	// 设置
	public boolean notificationsEnabled = true;// 是否接收通知
	public boolean wifiOnly = false;// 仅在wifi网络下使用
	public boolean hasNewVersion = false; //是否有新版本

	// 播放器状态
	public boolean isSleepMode = false;
	public boolean shuffleEnabled = false;
	public boolean repeatEnabled = false;

	// 应用属性
	public String networkType = "none"; // 网络类型
	public boolean isRegistered = false;
	public boolean vibrate = false;
	public boolean downloadOnlyWifi = false;
	public boolean cacheEnabled = true;
	public boolean analyticsEnabled = true;

	// 个人信息
	public String sessionToken = "";
	public String deviceToken = "";
	public static String nickname = "";
	public static String signature = "";
	public int playCount = 0;
	public String channelId = "";
	public String searchHistory = "";
	public String coverUrl = "";

	public AppContext() {
	}

	public static AppContext getInstance() {
		if (instance == null) {
			instance = new AppContext();
		}
		return instance;
	}

	public static AudioPlayer getPlaybackController() {
		if (playbackController == null) {
			playbackController = new AudioPlayer();
		}
		return playbackController;
	}

	public static boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}

    /*初始化SDK的图片缓存*/
	public void initImageLoader(Context context) {
		File cacheDir = com.nostra13.universalimageloader.b.e.a(getApplicationContext(), "hxsz/mhyt/ImageCache");//缓存目录

		com.nostra13.universalimageloader.core.d options = new com.nostra13.universalimageloader.core.f()
				.b(R.drawable.icon_unload).c(R.drawable.icon_unload)
				.a(true).b(true)
				.c();

		com.nostra13.universalimageloader.core.h config = new com.nostra13.universalimageloader.core.j(getApplicationContext())
				.a().a(5).b(3)
				.a().a(new com.nostra13.universalimageloader.a.b.a.c(2097152)).c(2097152)
				.d(52428800).a().a(new com.nostra13.universalimageloader.a.a.b.c()).a(QueueProcessingType.LIFO)
				.e(100).a(options).a(new com.nostra13.universalimageloader.a.a.a.c(cacheDir))
				.a(new com.nostra13.universalimageloader.core.download.a_2(context, 5000, 30000)).b();
		com.nostra13.universalimageloader.core.g.a().a(config);
	}


	@Override
	public void onCreate() {
		super.onCreate();
		SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
		initImageLoader( getApplicationContext() );
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
}
