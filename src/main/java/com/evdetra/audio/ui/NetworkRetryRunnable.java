/*
 * Runnable that first ends the pull-to-refresh on pullScrollView, so the refresh indicator stops
 * even when offline. It then calls postChartLoads if AppContext reports a network, or shows a
 * short toast otherwise.
 */
package com.evdetra.audio.ui;

import android.widget.Toast;

import com.evdetra.audio.utils.AppContext;

/**
 * Ends the pull refresh and reloads the charts if the network is available.
 */
class NetworkRetryRunnable implements Runnable {
    final FoundMusicActivity activity;

    NetworkRetryRunnable(FoundMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pullScrollView.onRefreshComplete();

        if (AppContext.isNetworkAvailable(activity.getActivity())) {
            activity.postChartLoads();
        } else {
            Toast.makeText(activity.getActivity(), "网络不可用，请检查连接",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
