/*
 * Title-menu handler for the device screen. The right text opens a configuration dialog whose
 * confirm callback wraps this listener, and the left button closes the screen through the activity
 * stack manager.
 */
package com.evdetra.audio.ui;

import com.evdetra.audio.ui.dialog.IxrilinConfigDialog;
import com.evdetra.audio.utils.ActivityStackManager;
import com.evdetra.audio.wight.DeviceMenu;

class DeviceMenuListener implements DeviceMenu {
    final MyDeviceActivity activity;

    DeviceMenuListener(MyDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightTextClick() {
        // The dialog is stored on the activity as confirmDialog, replacing any earlier one.
        activity.confirmDialog = new IxrilinConfigDialog(activity,
                new DeviceSearchConfirmListener(this), 1);
        activity.confirmDialog.show();
    }

    @Override
    public void onLeftClick() {
        ActivityStackManager.getInstance().finishActivity(activity);
    }
}
