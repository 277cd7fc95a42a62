/*
 * Application subclass that holds process-wide state for the app. The framework-created instance
 * registers itself as the static singleton in its constructor. onCreate then sets up the speech
 * SDK and the image loader before any activity runs. Most fields are public flags, settings and
 * profile values that other code reads and writes directly, with no synchronisation. The playback
 * controller is created lazily on first request and then shared.
 */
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

	/**
	 * Android constructs the application object on the main thread, and a Handler built with no
	 * looper argument binds to the constructing thread, so this handler posts to the main looper.
	 */
	public Handler mainHandler = new Handler();
	/**
	 * Built lazily by getPlaybackController and reused for the life of the process.
	 */
	private static AudioPlayer playbackController;
	private static AppContext instance;

	public User currentUser;
	public long startupTime;
	public boolean debugMode = false;

	public static org.jivesoftware.smack.XMPPConnection  xmppConnection = null;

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

	/**
	 * Android instantiates the application class once per process, so this assignment makes that
	 * framework instance the one getInstance returns.
	 */
	public AppContext() {
		instance = this;
	}

	/**
	 * Builds an AppContext itself only if none has been constructed yet; an instance made this way
	 * has not been given a base context by the framework.
	 */
	public static AppContext getInstance() {
		if (instance == null) {
			instance = new AppContext();
		}
		return instance;
	}

	/**
	 * Creates the shared AudioPlayer on the first call; every later call returns that same object.
	 */
	public static AudioPlayer getPlaybackController() {
		if (playbackController == null) {
			playbackController = new AudioPlayer();
		}
		return playbackController;
	}

	/**
	 * Returns false for a null context or when there is no active network; otherwise it reports
	 * whether the active network is available.
	 */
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
		// StorageUtils resolves this relative path to the app's own cache directory, which the
		// unlimited disk cache below uses.
		File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(getApplicationContext(), "hxsz/mhyt/ImageCache");//缓存目录

		com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_unload).showImageOnFail(R.drawable.icon_unload)
				.cacheInMemory(true).cacheOnDisk(true)
				.build();

		// LIFO order loads the most recently requested images first. The memory cache is 2 MB
		// (2097152 bytes) and the disk cache 50 MB (52428800 bytes). The downloader uses a 5 s
		// connect timeout and a 30 s read timeout.
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(getApplicationContext())
				.denyCacheImageMultipleSizesInMemory().threadPoolSize(5).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory().memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(2097152)).memoryCacheSize(2097152)
				.diskCacheSize(52428800).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCacheFileCount(100).defaultDisplayImageOptions(options).diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
				.imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(context, 5000, 30000)).build();
		// ImageLoader is a process-wide singleton, so this must run before any image is displayed;
		// onCreate makes that call.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}


	@Override
	public void onCreate() {
		super.onCreate();
		// The speech SDK is registered with the app id from string resources before the image
		// loader is set up.
		SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
		initImageLoader( getApplicationContext() );
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
}
