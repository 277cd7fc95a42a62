/*
 * Receives the progress events of one download and, on each event, repaints the list row that
 * currently shows that download; success also shows a short toast. The row is reached through
 * userTag, which DownloadListAdapter sets to a WeakReference of the DownloadItemHolder.
 */
package com.evdetra.audio.ui;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.lang.ref.WeakReference;

class DownloadCallback extends RequestCallBack<File> {
    final UpgradeDeviceActivity activity;

    DownloadCallback(UpgradeDeviceActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing when no row has been tagged yet or the holder has already been collected, so
     * events for rows that no longer exist are dropped.
     */
    private void refreshHolder() {
        if (userTag != null) {
            DownloadItemHolder itemHolder = ((WeakReference<DownloadItemHolder>) userTag).get();
            if (itemHolder != null) {
                itemHolder.updateView();
            }
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        refreshHolder();
    }

    @Override
    public void onStart() {
        refreshHolder();
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        refreshHolder();
        Toast.makeText(activity.getBaseContext(), "下载完成", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        refreshHolder();
    }

    @Override
    public void onCancelled() {
        refreshHolder();
    }
}
