package com.evdetra.audio.ui.download;

import android.content.Context;

import com.lidroid.xutils.db.b.f;
import com.lidroid.xutils.e;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.util.d;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of DownloadInfo entries and passes it to httpUtils for storage.
 */
public class DownloadManager {

	private List<DownloadInfo> downloads;

	private int threadCount = 3;

	com.lidroid.xutils.a_2 httpUtils;

	private Context context;

	DownloadManager(Context context) {
		// DbStateConverter, which stores HttpHandler.State as an INTEGER, is handed to f.a before
		// the first DownloadInfo query below.
		f.a(HttpHandler.State.class,
				new DbStateConverter(this));
		this.context = context;

		httpUtils = com.lidroid.xutils.a_2.a(context);

		com.lidroid.xutils.db.sqlite.f selector = com.lidroid.xutils.db.sqlite.f.a(DownloadInfo.class);
		try {
			downloads = httpUtils.b(selector);
		} catch (DbException e) {
			// A DbException is only logged, and the manager starts with an empty list.
			d.a(e.getMessage(), e);
		}
		// Guarantees downloads is never null, so getCount returns 0 instead of throwing.
		if (downloads == null)
			downloads = new ArrayList<DownloadInfo>();
	}

	public int getCount() {
		return downloads.size();
	}

	public DownloadInfo getDownloadInfo(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0 to getCount() - 1.
		return downloads.get(index);
	}

	public void removeDownload(DownloadInfo downloadInfo) throws DbException {
		HttpHandler<File> handler = downloadInfo.getHandler();
		if (handler != null && !handler.f()) {
			handler.c();
		}
		// The entry is removed from the list before httpUtils.c runs, so it stays removed even if
		// that call throws.
		downloads.remove(downloadInfo);

		httpUtils.c(downloadInfo);
	}

	public void addDownload(String url, String fileName, String target,
			boolean reload, boolean rename, com.lidroid.xutils.http.a.d<File> callback)
			throws DbException {
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.setDownloadUrl(url);
		downloadInfo.setAutoRename(rename);
		downloadInfo.setAutoResume(reload);
		downloadInfo.setFileName(fileName);
		downloadInfo.setFileSavePath(target);
        // Each download gets its own e instance, with threadCount (3) passed to a.
        e http = new e();
        http.a(threadCount);
		HttpHandler<File> handler = http.a(url, target, reload, rename,
					new DownloadCallback(this, downloadInfo, callback));
		downloadInfo.setHandler(handler);
		// The state is taken from the new handler before the entry is listed and stored.
		downloadInfo.setState(handler.a());
		downloads.add(downloadInfo);

		httpUtils.b(downloadInfo);
	}

	public void pauseAll() throws DbException {
		for (DownloadInfo downloadInfo : downloads) {
			HttpHandler<File> handler = downloadInfo.getHandler();
			// An entry whose handler is null, or whose f() returns true, is marked CANCELLED.
			if (handler != null && !handler.f()) {
				handler.c();
			} else {
				downloadInfo.setState(HttpHandler.State.CANCELLED);
			}
		}
		httpUtils.a(downloads);
	}
	
	public void saveAllStates() throws DbException {
        for (DownloadInfo downloadInfo : downloads) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            // Entries without a handler keep the state they already had.
            if (handler != null) {
                downloadInfo.setState(handler.a());
            }
        }
        httpUtils.a(downloads);
	}
}
