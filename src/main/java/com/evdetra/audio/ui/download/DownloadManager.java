/*
 * Keeps the download list both in memory and in an xUtils database. The constructor registers the
 * state converter and loads every stored DownloadInfo. addDownload starts an HTTP download whose
 * DownloadCallback saves each state and progress change. removeDownload, pauseAll and
 * saveAllStates cancel handlers or copy their states, then write the changes back.
 */
package com.evdetra.audio.ui.download;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

	/**
	 * In-memory list behind getCount and getDownloadInfo; entries are added and removed together
	 * with their database rows.
	 */
	private List<DownloadInfo> downloads;

	private int threadCount = 3;

	DbUtils httpUtils;

	private Context context;

	DownloadManager(Context context) {
		// DbStateConverter, which stores HttpHandler.State as an INTEGER, is registered before
		// the first DownloadInfo query below.
		ColumnConverterFactory.registerColumnConverter(HttpHandler.State.class,
				new DbStateConverter(this));
		this.context = context;

		httpUtils = DbUtils.create(context);

		Selector selector = Selector.from(DownloadInfo.class);
		try {
			downloads = httpUtils.findAll(selector);
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		// An empty list replaces null when findAll throws or returns null, so later calls never
		// see null.
		if (downloads == null)
			downloads = new ArrayList<DownloadInfo>();
	}

	public int getCount() {
		return downloads.size();
	}

	public DownloadInfo getDownloadInfo(int index) {
		// index must be in 0..getCount()-1, else List.get throws IndexOutOfBoundsException.
		return downloads.get(index);
	}

	public void removeDownload(DownloadInfo downloadInfo) throws DbException {
		HttpHandler<File> handler = downloadInfo.getHandler();
		// A running download is cancelled before its entry is dropped; a null or already cancelled
		// handler is skipped.
		if (handler != null && !handler.isCancelled()) {
			handler.cancel();
		}
		// The entry is removed from the list before httpUtils.delete runs, so it stays removed even if
		// that call throws.
		downloads.remove(downloadInfo);

		httpUtils.delete(downloadInfo);
	}

	public void addDownload(String url, String fileName, String target,
			boolean reload, boolean rename, RequestCallBack<File> callback)
			throws DbException {
		// rename maps to autoRename and reload to autoResume, and both are passed in that order to
		// HttpUtils.download.
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.setDownloadUrl(url);
		downloadInfo.setAutoRename(rename);
		downloadInfo.setAutoResume(reload);
		downloadInfo.setFileName(fileName);
		downloadInfo.setFileSavePath(target);
        // Each download gets its own HttpUtils, with a pool of threadCount (3) threads.
        HttpUtils http = new HttpUtils();
        http.configRequestThreadPoolSize(threadCount);
		// The download begins here; the caller's callback is wrapped so each event updates and
		// saves downloadInfo before being forwarded.
		HttpHandler<File> handler = http.download(url, target, reload, rename,
					new DownloadCallback(this, downloadInfo, callback));
		downloadInfo.setHandler(handler);
		downloadInfo.setState(handler.getState());
		downloads.add(downloadInfo);

		// saveBindingId inserts the row and sets its id on downloadInfo, so later saveOrUpdate
		// calls update the same row.
		httpUtils.saveBindingId(downloadInfo);
	}

	public void pauseAll() throws DbException {
		for (DownloadInfo downloadInfo : downloads) {
			HttpHandler<File> handler = downloadInfo.getHandler();
			// An entry whose handler is null, or that is already cancelled, is marked CANCELLED.
			if (handler != null && !handler.isCancelled()) {
				// Cancelling sets no state here; the entry keeps its current state when
				// saveOrUpdateAll runs, and DownloadCallback.onCancelled saves the handler's state
				// whenever it fires.
				handler.cancel();
			} else {
				downloadInfo.setState(HttpHandler.State.CANCELLED);
			}
		}
		httpUtils.saveOrUpdateAll(downloads);
	}
	
	public void saveAllStates() throws DbException {
        for (DownloadInfo downloadInfo : downloads) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            // Entries without a handler keep whatever state they already had.
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
        }
        httpUtils.saveOrUpdateAll(downloads);
	}
}
