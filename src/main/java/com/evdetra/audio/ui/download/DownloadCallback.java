package com.evdetra.audio.ui.download;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.f;

import java.io.File;

/**
 * Wraps a caller's callback. For each event it copies the handler's state into info, passes info
 * to httpUtils.a, then forwards the event.
 */
public class DownloadCallback extends d<File> {

	private DownloadInfo info;
	private d<File> delegate;

	DownloadCallback(DownloadManager manager, DownloadInfo info,
			d delegate) {
		this.manager = manager;
		this.delegate = delegate;
		this.info = info;
	}

	final DownloadManager manager;

	@Override
	public void a() {
		HttpHandler<File> handler = info.getHandler();
		if (handler != null) {
			info.setState(handler.a());
		}
		// A DbException is logged and swallowed, so the delegate is notified anyway.
		try {
			manager.httpUtils.a(info);
		} catch (DbException e) {
			com.lidroid.xutils.util.d.a(e.getMessage(), e);
		}
		if (delegate != null) {
			delegate.a();
		}
	}

	@Override
	public void a(long total, long current, boolean isUploading) {
		HttpHandler<File> handler = info.getHandler();
		if (handler != null) {
			info.setState(handler.a());
		}
		// Total and current are recorded before info is passed to httpUtils.a, so the stored
		// progress matches the event being forwarded.
		info.setFileLength(total);
		info.setProgress(current);
		try {
			manager.httpUtils.a(info);
		} catch (DbException e) {
			com.lidroid.xutils.util.d.a(e.getMessage(), e);
		}
		if (delegate != null) {
			delegate.a(total, current, isUploading);
		}
	}

	@Override
	public void a(HttpException e, String msg) {
		HttpHandler<File> handler = info.getHandler();
		if (handler != null) {
            info.setState(handler.a());
        }
        try {
            manager.httpUtils.a(info);
        } catch (DbException e1) {
            com.lidroid.xutils.util.d.a(e1.getMessage(), e1);
        }
        
        if (delegate != null) {
			delegate.a(e, msg);
		}
	}

	@Override
	public void a(f<File> responseInfo) {
		HttpHandler<File> handler = info.getHandler();
		if (handler != null) {
			info.setState(handler.a());
		}
		try {
			manager.httpUtils.a(info);
		} catch (DbException e) {
			com.lidroid.xutils.util.d.a(e.getMessage(), e);
		}
		if (delegate != null) {
			delegate.a(responseInfo);
		}
	}

	@Override
	public void a(Object userTag) {
		if (delegate != null) {
			delegate.a(userTag);
		}
	}

	@Override
	public void b() {
		HttpHandler<File> handler = info.getHandler();
		if (handler != null) {
			info.setState(handler.a());
		}
		try {
			manager.httpUtils.a(info);
		} catch (DbException e) {
			com.lidroid.xutils.util.d.a(e.getMessage(), e);
		}
		if (delegate != null) {
			delegate.b();
		}
	}

	/**
	 * May be null, which is the case when no callback was given.
	 */
	public d<File> getDelegate() {
		return delegate;
	}

	/**
	 * A delegate set here gets all later events of this download. null stops forwarding, while
	 * info is still updated and passed to httpUtils.a.
	 */
	public void setDelegate(d<File> delegate) {
		this.delegate = delegate;
	}
}
