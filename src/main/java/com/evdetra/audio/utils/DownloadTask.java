/*
 * Background body of the update download. It reads the HTTP response for AppUpdater's URL in 1 KB
 * chunks into the fixed package path, posting message 1 after every read and message 2 once the
 * stream ends. If the updater's cancelled flag is set, the loop stops after the current chunk
 * without sending message 2, so no install follows.
 */
package com.evdetra.audio.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {
	final AppUpdater updater;
	
	DownloadTask(AppUpdater updater){
		this.updater = updater;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(updater.downloadUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			// Can be -1 when the server sends no length; progress is then left unchanged.
			int length = conn.getContentLength();
			is = conn.getInputStream();

			File file = new File(AppUpdater.updateDir);
			// 判断文件目录是否存在
			if (!file.exists()) {
				file.mkdir();
			}
			String apkFile = AppUpdater.updateApkPath;
			File ApkFile = new File(apkFile);
			fos = new FileOutputStream(ApkFile);
			int count = 0;
			byte buf[] = new byte[1024];
			do {
				int numread = is.read(buf);
				// The clamp keeps the -1 returned at end of stream out of the total; with a length
				// of 2048, the first 1024-byte read sets progress to 50.
				count += Math.max(numread, 0);
				if (length > 0) {
					updater.progress = (int) (((float) count / length) * 100);
				}
				// 更新进度
				updater.handler.sendEmptyMessage(1);
				if (numread <= 0) {
					// 下载完成通知安装
					updater.handler.sendEmptyMessage(2);
					break;
				}
				fos.write(buf, 0, numread);
			} while (!updater.cancelled);// 点击取消就停止下载.
			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on both the normal and the failing path, so an IOException part way through
			// still releases the streams and the connection.
			closeQuietly(fos);
			closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
