/*
 * Download screen with two lists. After ViewUtils.inject fills the annotated views, initViews
 * gives downloadList a DownloadListAdapter and gives deviceList a DownListAdapter over every
 * DownListDao row. The DownloadManager comes from DownloadService. Whether the download adapter is
 * empty decides the empty-state text and a stored 0 or 1 flag. onResume refreshes the download
 * adapter, and onDestroy saves every download state through the manager. formatMb and formatSpeed
 * turn byte counts into two-decimal text.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.entity.DownList;
import com.evdetra.audio.ui.adapter.DownListAdapter;
import com.evdetra.audio.ui.banner.DownListDao;
import com.evdetra.audio.ui.download.DownloadManager;
import com.evdetra.audio.ui.download.DownloadService;
import com.evdetra.audio.utils.PrefsHelper;
import com.evdetra.audio.wight.TitleMenu;
import com.lidroid.xutils.exception.DbException;

import java.math.BigDecimal;
import java.util.List;

public class UpgradeDeviceActivity extends Activity {
	DownloadListAdapter upgradeAdapter;
	DownListAdapter downloadAdapter;
	DownloadManager downloadManager;
	DownListDao downloadStore;
	private Context appContext;
	Context activityContext = this;
	/**
	 * Annotated fields stay null until ViewUtils.inject runs in onCreate.
	 */
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.txt_nodata)
	TextView emptyText;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.lv_download)
	private ListView downloadList;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.lv_version)
	private ListView deviceList;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.title_menu)
	private TitleMenu titleMenu;

	private void initViews() {
		titleMenu.setTitleType(3);
		titleMenu.setEditTitleListener(new UpgradeDeviceListener(this));
		appContext = getApplicationContext();
		downloadStore = new DownListDao(appContext);
		downloadManager = DownloadService.getDownloadManager(appContext);
		upgradeAdapter = new DownloadListAdapter(this,activityContext );
		downloadList.setAdapter(upgradeAdapter);
		List<DownList> downloadedList = downloadStore.getAll();
		downloadAdapter = new DownListAdapter(activityContext, downloadedList,
				new UploadListListener(this));
		deviceList.setAdapter(downloadAdapter);
		// Stores only 0 or 1, meaning whether any download exists, not how many.
		if (upgradeAdapter.getCount() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			PrefsHelper.saveDownCount(activityContext, 0);
		} else {
			emptyText.setVisibility(View.GONE);
			PrefsHelper.saveDownCount(activityContext, 1);
		}

	}

	/**
	 * Truncates to two decimals without rounding: 1572864 bytes is 1.5f, plain "1.5", padded
	 * "1.5000", cut at dot index 1 plus 3, giving "1.50MB". BigDecimal keeps small values out of
	 * exponent form, e.g. 1.0E-4 becomes "0.00010".
	 */
	public String formatMb(long bytes) {
		float mbValue = bytes / 1048576.0f;
		String plainValue = new BigDecimal(String.valueOf(mbValue)).toPlainString();
		int dotIndex = plainValue.indexOf(".");
		return String.valueOf(plainValue + "000").substring(0, dotIndex + 3)
				+ "MB";
	}

	/**
	 * Same truncation in KB: 2048 gives 2.0, padded "2.0000", then "2.00K/s".
	 */
	public String formatSpeed(long speed) {
		float kbValue = speed / 1024.0f;
		String plainValue = new BigDecimal(String.valueOf(kbValue)).toPlainString();
		int dotIndex = plainValue.indexOf(".");
		return String.valueOf(plainValue+ "000").substring(0,dotIndex + 3) + "K/s";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earphone_upgrade);
		com.lidroid.xutils.ViewUtils.inject(this);
		initViews();
	}

	@Override
	public void onDestroy() {
		try {
			// States are saved only when initViews got far enough to create both objects; a
			// DbException is logged and destruction carries on.
			if (upgradeAdapter != null && downloadManager != null) {
				downloadManager.saveAllStates();
			}
		} catch (DbException e) {
			com.lidroid.xutils.util.LogUtils.e(e.getMessage(), e);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the download rows each time the screen returns to the foreground.
		upgradeAdapter.notifyDataSetChanged();
	}
}
