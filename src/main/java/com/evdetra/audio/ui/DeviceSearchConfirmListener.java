/*
 * Confirm callback for the device configuration dialog. When the serial number is ready, it reruns
 * auto-login with the saved login type and the device manager, then hides the empty-list view. It
 * reaches the activity through the DeviceMenuListener that created it.
 */
package com.evdetra.audio.ui;

import android.view.View;

import com.evdetra.audio.ui.dialog.ConfigCallback;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.PrefsHelper;

class DeviceSearchConfirmListener implements ConfigCallback {

    final DeviceMenuListener deviceMenu;


    DeviceSearchConfirmListener(DeviceMenuListener deviceMenu) {
        this.deviceMenu = deviceMenu;
    }

    @Override
    public void onSnReady() {
        AppUtil.autoLogin(PrefsHelper.getLoginType(deviceMenu.activity.context),
                deviceMenu.activity.context,deviceMenu.activity.deviceManager);
        deviceMenu.activity.emptyView.setVisibility(View.GONE);
    }
}
