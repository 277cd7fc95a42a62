/*
 * A plain bean for one download: its URL, target file name and save path, the bytes done so far
 * and the total length, its HttpHandler state, and the autoResume and autoRename flags. Every
 * field has a getter and a setter that read or write it directly, with no checks.
 */
package com.evdetra.audio.ui.download;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * One download, stored by DbUtils (one row per download; the handler is not stored).
 */
public class DownloadInfo {
	private long id;
	private transient HttpHandler<File> handler;
	private HttpHandler.State state;
	private String downloadUrl;
	private String fileName;
	private String fileSavePath;
	private long progress;
	private long fileLength;
	private boolean autoResume;
	private boolean autoRename;

	/**
	 * A public no-argument constructor lets a reflection-based mapper such as DbUtils create the
	 * object before it fills the fields from a row.
	 */
	public DownloadInfo() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public HttpHandler<File> getHandler() {
		return handler;
	}

	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}

	public HttpHandler.State getState() {
		return state;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public boolean isAutoRename() {
		return autoRename;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}
}
