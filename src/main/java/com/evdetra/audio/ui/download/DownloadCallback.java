package com.evdetra.audio.ui.download;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;

/**
 * Wraps a caller's callback. For each event it copies the handler's state into info, passes info
 * to httpUtils.saveOrUpdate, then forwards the event.
 */
public class DownloadCallback extends RequestCallBack<File> {

	private DownloadInfo info;
	private RequestCallBack<File> delegate;

	DownloadCallback(DownloadManager manager, DownloadInfo info,
			RequestCallBack<File> delegate) {
		this.manager = manager;
		this.delegate = delegate;
		this.info = info;
	}

	final DownloadManager manager;

	@Override
	public void onStart() {
		HttpHandler<File> handler = info.getHandler();
		if (handler != null) {
			info.setState(handler.getState());
		}
		// A DbException is logged and swallowed, so the delegate is notified anyway.
		try {
			manager.httpUtils.saveOrUpdate(info);
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		if (delegate != null) {
			delegate.onStart();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		HttpHandler<File> handler = info.getHandler();
		if (handler != null) {
			info.setState(handler.getState());
		}
		// Total and current are recorded before info is passed to httpUtils.saveOrUpdate, so the stored
		// progress matches the event being forwarded.
		info.setFileLength(total);
		info.setProgress(current);
		try {
			manager.httpUtils.saveOrUpdate(info);
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		if (delegate != null) {
			delegate.onLoading(total, current, isUploading);
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		HttpHandler<File> handler = info.getHandler();
		if (handler != null) {
            info.setState(handler.getState());
        }
        try {
            manager.httpUtils.saveOrUpdate(info);
        } catch (DbException e1) {
            LogUtils.e(e1.getMessage(), e1);
        }
        
        if (delegate != null) {
			delegate.onFailure(e, msg);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		HttpHandler<File> handler = info.getHandler();
		if (handler != null) {
			info.setState(handler.getState());
		}
		try {
			manager.httpUtils.saveOrUpdate(info);
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		if (delegate != null) {
			delegate.onSuccess(responseInfo);
		}
	}

	@Override
	public void setUserTag(Object userTag) {
		if (delegate != null) {
			delegate.setUserTag(userTag);
		}
	}

	@Override
	public void onCancelled() {
		HttpHandler<File> handler = info.getHandler();
		if (handler != null) {
			info.setState(handler.getState());
		}
		try {
			manager.httpUtils.saveOrUpdate(info);
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		if (delegate != null) {
			delegate.onCancelled();
		}
	}

	/**
	 * May be null, which is the case when no callback was given.
	 */
	public RequestCallBack<File> getDelegate() {
		return delegate;
	}

	/**
	 * A delegate set here gets all later events of this download. null stops forwarding, while
	 * info is still updated and passed to httpUtils.saveOrUpdate.
	 */
	public void setDelegate(RequestCallBack<File> delegate) {
		this.delegate = delegate;
	}
}
