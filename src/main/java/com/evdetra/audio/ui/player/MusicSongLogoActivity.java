/*
 * Fragment that shows the current song's cover as a rounded image. loadLogo derives two URLs from
 * a logo path. loadImage picks one by the song type that SongListDao reports for AppContext's
 * lastPlayTime, displays it through Universal Image Loader and starts a LogoLoaderThread with
 * both. onCreateView must run first, since it creates the image view and the SongListDao, and
 * onDestroy quits the background looper it starts.
 */
package com.evdetra.audio.ui.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdetra.audio.R;
import com.evdetra.audio.ui.base.BaseFragment;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.utils.AppContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 展示logo
 */
public class MusicSongLogoActivity extends BaseFragment {

	public ImageView logoView;
	private String logoPath;
	private SongListDao songInfo;
	private Handler handler;
	Handler logoHandler = new LogoHandler(this);

	private void initViews(View rootView) {

		logoView = (ImageView) rootView.findViewById(R.id.player_song_logo);

		logoView.setOnClickListener(new ToggleVisibilityListener(this));
	}

	/**
	 * Returns 2 for paths containing "artistlogo" and 4 for all others; loadLogo puts this number
	 * after the underscore in sourcePath.
	 */
	private int getImageType(String src) {

		if (src.contains("artistlogo")) {
			return 2;
		}

		return 4;
	}

	public void clearLogo() {
		// The image view exists only after onCreateView, so calls made before that do nothing.
		if (logoView != null) {
			logoView.setImageBitmap(null);
		}
	}

	public void loadLogo(String path) {
		Log.i("test", path + "--图片路径");
		String sourcePath = "";

		Pattern p = Pattern.compile("_[0-9]");
		Matcher m = p.matcher(path);
		// For "cover_3.jpg" the split gives {"cover", ".jpg"}, so logoPath is "cover.jpg" and
		// sourcePath is "cover_4.jpg". Only the underscore and one digit are removed, so
		// "cover_35.jpg" gives "cover5.jpg".
		if (m.find()) {
			String[] path1 = path.split("_[0-9]", 2);
			logoPath = path1[0] + path1[1];
			sourcePath = path1[0] + "_" + getImageType(path) + path1[1];
		} else {
			logoPath = path;
			sourcePath = path;
		}
		// Passes the original path rather than the stripped logoPath. Without a match, sourcePath
		// is the original path.
		loadImage(path, sourcePath);
	}

	public void loadImage(String logoPath, String sourcePath) {

		// Type 2 shows the first argument and every other type shows the second; the background
		// thread receives both, plus the type.
		int songInfoType = songInfo
				.getType(AppContext.getInstance().lastPlayTime);
		System.out.println(logoPath + "-----加载图片");
		// Images are cached in memory and on disk and drawn with a corner radius of 10.
		com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10))
				.build();
		if (songInfoType == 2){
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(logoPath,
					logoView,options);
		}else{
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(sourcePath,
					logoView,options);
		}

		// 加载线程
		LogoLoaderThread loaderThread = new LogoLoaderThread(this, logoPath,
				songInfoType, sourcePath);
		loaderThread.start();
	}

	/**
	 * 下载bitmap
	 */
	public Bitmap downloadBitmap(String src) {
		// Blocks on network I/O. Returns null when the URL is malformed, when the connection
		// throws an IOException, or when the stream does not decode to a bitmap.
		URL url = null;
		try {
			url = new URL(src);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		if (url == null) {
			return null;
		}
		Bitmap bitmap = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_logo, null);
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// Same cached-view rule as the list fragment: setup runs whenever the cached view has no
		// parent; the HandlerThread is created only once.
		if (parent != null) {
			parent.removeView(rootView);
		} else {
			initViews(rootView);
			// Created once per fragment instance; a later view setup reuses the running thread.
			if (handler == null) {
				HandlerThread thread = new HandlerThread("day");
				thread.start();
				// 获取子线程中的Looper对象
				handler = new Handler(thread.getLooper());
			}

			songInfo = new SongListDao(getActivity());
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Quits the background looper so its thread can end.
		if (handler != null) {
			handler.getLooper().quit();
		}
		super.onDestroy();
	}

}
