package com.evdetra.audio.ui.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

/**
 * Holds the one DownloadManager of the app. The service runs while the app downloads and saves
 * the state of every download when it ends.
 */
public class DownloadService extends Service {
	private static DownloadManager downloadManager;

	/**
	 * The manager, created on first use with the application context, which also starts this
	 * service.
	 */
	public static synchronized DownloadManager getDownloadManager(Context appContext) {
		if (downloadManager == null) {
			downloadManager = new DownloadManager(appContext);
			appContext.startService(new Intent(appContext, DownloadService.class));
		}
		return downloadManager;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		if (downloadManager != null) {
			try {
				downloadManager.saveAllStates();
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
		super.onDestroy();
	}
}
