package com.evdetra.audio.ui;

import com.evdetra.audio.wight.DeviceMenu;

class UpgradeDeviceListener implements DeviceMenu {

  final UpgradeDeviceActivity activity;

  UpgradeDeviceListener(UpgradeDeviceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLeftClick() {
    activity.finish();
  }

  /**
   * The right text leaves the page open; only the left button closes it.
   */
  @Override
  public void onRightTextClick() {

  }
}
