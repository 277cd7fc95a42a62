/*
 * Refreshes the device screen's adapter from the device manager's current list. When the global
 * AppUtil.isPlaying flag is set, it also closes the loading dialog, clears the flag, toasts a
 * connection success and hides the empty view.
 */
package com.evdetra.audio.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.LoadingDialog;

class DeviceConnectReceiver extends BroadcastReceiver {
    final MyDeviceActivity activity;

    DeviceConnectReceiver(MyDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("test", "有没进devi");

        if (activity.deviceAdapter != null) {
            activity.deviceAdapter.updateDevices(activity.deviceManager.getDevices());
        }
        if (AppUtil.isPlaying) {
            LoadingDialog.dismissLoading();
            // Clearing the flag makes the success toast appear once per flag set, not on every
            // later broadcast.
            AppUtil.isPlaying = false;
            Toast.makeText(context, "连接成功", Toast.LENGTH_SHORT).show();
            activity.emptyView.setVisibility(View.GONE);
        }
    }
}
