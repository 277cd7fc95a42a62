/*
 * Handles row actions in the firmware download list. Upload depends on the shared
 * AppUtil.loginMode: 1 opens FirmwareUpgradeDialog for the file, 3 shows a toast that an upgrade
 * is already running, and any other value shows a toast that the speaker is offline. Delete asks
 * for confirmation through DeleteConfirmListener, which reaches the activity back through this
 * listener.
 */
package com.evdetra.audio.ui;

import android.widget.Toast;

import com.evdetra.audio.ui.adapter.DownListCallback;
import com.evdetra.audio.ui.dialog.ConfirmDialog;
import com.evdetra.audio.ui.dialog.FirmwareUpgradeDialog;
import com.evdetra.audio.utils.AppUtil;

class UploadListListener implements DownListCallback {

  final UpgradeDeviceActivity activity;

  UploadListListener(UpgradeDeviceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDownloadClick(String path) { // 上传到音响
    if (AppUtil.loginMode == 1) {
      new FirmwareUpgradeDialog(activity.activityContext, path)
          .show();
    } else if (AppUtil.loginMode == 3) { // 当前音响已经在升级
      Toast.makeText(activity.activityContext,
          "当前音响已经在升级，无需重复上传", Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(activity.activityContext,
          "当前音响已离线，无法上传", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onDeleteClick(String path) {
    new ConfirmDialog(activity.activityContext,
        "确认是否删除", "删除", new DeleteConfirmListener(this, path)).show();
  }
}
