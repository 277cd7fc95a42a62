package com.evdetra.audio.ui;

import com.evdetra.audio.wight.DeviceMenu;

class UpgradeDeviceListener implements DeviceMenu {

  final UpgradeDeviceActivity activity;

  UpgradeDeviceListener(UpgradeDeviceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    activity.finish();
  }

  /**
   * Cancel leaves the page open; only onFinish closes it.
   */
  @Override
  public void onCancel() {

  }
}
