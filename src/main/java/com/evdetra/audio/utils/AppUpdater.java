/*
 * Drives an in-app update in four steps. startUpdate stores the download URL and shows a prompt.
 * The confirm button opens a progress dialog and starts DownloadTask on a new thread, which
 * streams the package to a fixed file under external storage. Progress and completion come back
 * through UpdateHandler as messages 1 and 2, and on completion installApk launches the installer
 * only if the archive has the same package name and signature set as the running app. The helper
 * classes share state through the package-private fields downloadUrl, progress, cancelled and
 * progressBar.
 */
package com.evdetra.audio.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.evdetra.audio.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 客户端升级
 */
public class AppUpdater {
	private Context context;
	private String updateMessage = "有最新的软件包哦，亲快下载吧~";
	String downloadUrl;
	private Dialog updateDialog;
	private Dialog progressDialog;
	private Thread downloadThread;
	ProgressBar progressBar;
	boolean cancelled = false;
	int progress;
	/**
	 * Download target: DownloadTask creates this directory if it is missing and overwrites the
	 * same file on each download.
	 */
	static final String updateDir = Environment.getExternalStorageDirectory() + "/hxsz/";
	static final String updateApkPath = updateDir+ "hxsz.apk";

	/**
	 * The handler binds to the thread that constructs AppUpdater, so AppUpdater must be created on
	 * the main thread for the progress bar updates to run there.
	 */
	Handler handler = new UpdateHandler(this);

	private Runnable downloadTask = new DownloadTask(this);

	public AppUpdater(Context context) {
		this.context = context;
	}

	/**
	 * 显示升级提示框
	 */
	private void showUpdatePrompt() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件版本更新");
		builder.setMessage(updateMessage);
		builder.setPositiveButton("下载", new ConfirmClickListener(this));
		builder.setNegativeButton("以后再说", new CancelClickListener(this));
		updateDialog = builder.create();
		updateDialog.show();
	}

	/**
	 * 显示下载进度
	 */
	final void showDownloadProgress() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件版本更新");
		View view = LayoutInflater.from(context).inflate(R.layout.progress_layout, null);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		builder.setView(view);
		builder.setNegativeButton("取消", new DialogDismissListener(this));
		progressDialog = builder.create();
		progressDialog.show();

		startDownload();
	}

	/**
	 * 开始下载
	 */
	private void startDownload() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

	/**
	 * A missing file is ignored; a file that fails the package check is deleted, so it is never
	 * offered for install.
	 */
	final void installApk() {
		File apkfile = new File(updateApkPath);
		if (!apkfile.exists()) {
			return;
		}
		if (!matchesInstalledPackage(apkfile)) {
			apkfile.delete();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		context.startActivity(i);
	}

	/**
	 * Rejects an archive that cannot be parsed, has no signatures or declares another package. It
	 * then compares the signatures as sets, so their order does not matter. A failed lookup of the
	 * installed package also counts as a mismatch.
	 */
	private boolean matchesInstalledPackage(File apkfile) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void startUpdate(String downloadUrl) {
		this.downloadUrl = downloadUrl;
		showUpdatePrompt();
	}
}
