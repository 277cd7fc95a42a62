/*
 * Feeds the download manager's entries to a list, one row per DownloadInfo, and reuses row views
 * through the holder pattern. For each row it also ties the running download's callback to that
 * row. A managed callback gets a DownloadCallback delegate once, and its user tag is reset to a
 * weak reference of the current holder. Progress events therefore repaint whichever row shows that
 * download at the moment.
 */
package com.evdetra.audio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evdetra.audio.R;
import com.evdetra.audio.ui.download.DownloadInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.lang.ref.WeakReference;

class DownloadListAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    final UpgradeDeviceActivity activity;

    DownloadListAdapter(UpgradeDeviceActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The manager may not exist yet; reporting zero rows in that case means getView is not
        // called.
        return activity.downloadManager == null ? 0 : activity.downloadManager.getCount();
    }

    @Override
    public Object getItem(int position) {
        return activity.downloadManager.getDownloadInfo(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DownloadItemHolder itemHolder = null;
        DownloadInfo downloadInfo = activity.downloadManager.getDownloadInfo(position);
        // A fresh row is inflated, injected and drawn at once, while a recycled row keeps its
        // holder and setInfo redraws it with the new entry.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_item, null);
            itemHolder = new DownloadItemHolder(activity, downloadInfo);
            ViewUtils.inject(itemHolder, convertView);
            convertView.setTag(itemHolder);
            itemHolder.updateView();
        } else {
            itemHolder = (DownloadItemHolder) convertView.getTag();
            itemHolder.setInfo(downloadInfo);
        }

        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null) {
            RequestCallBack<File> callBack = handler.getRequestCallBack();
            if (callBack != null && callBack instanceof com.evdetra.audio.ui.download.DownloadCallback) {
                com.evdetra.audio.ui.download.DownloadCallback managedCallback = (com.evdetra.audio.ui.download.DownloadCallback) callBack;
                // The delegate is set only when missing, so redrawing the row does not replace an
                // existing one each time.
                if (managedCallback.getDelegate() == null) {
                    managedCallback.setDelegate(new DownloadCallback(activity));
                }
            }
            callBack.setUserTag(new WeakReference<DownloadItemHolder>(itemHolder));
        }
        return convertView;
    }

}
