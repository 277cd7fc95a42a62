/*
 * Calls onRefreshComplete on the pull scroll view first, so the refresh ends even when offline. It
 * then reloads through postDataLoaders if the network is available, or shows a no-network toast.
 */
package com.evdetra.audio.ui;

import android.widget.Toast;

import com.evdetra.audio.utils.AppContext;

class NetworkCheckRunnable implements Runnable {
    private final HimalayanFragmentActivity activity;

    NetworkCheckRunnable(HimalayanFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.pullScrollView.onRefreshComplete();
        if (AppContext.isNetworkAvailable(this.activity.getActivity())) {
            this.activity.postDataLoaders();
        } else {
            Toast.makeText(this.activity.getActivity(), "网络不可用，请检查连接", Toast.LENGTH_SHORT).show();
        }
    }
}
