/*
 * Starts a firmware download when the user confirms the new-firmware dialog raised by
 * FirmwareUpdateHandler. It passes the server URL and a target file name built from the server
 * version, then dismisses the dialog.
 */
package com.evdetra.audio.ui;

import com.evdetra.audio.ui.dialog.ConfirmDialog;
import com.evdetra.audio.ui.dialog.ConfirmListener;

class FirmwareDownloadConfirmListener implements ConfirmListener {

  final FirmwareUpdateHandler handler;
  private final String url;
  private final String version;

  FirmwareDownloadConfirmListener(FirmwareUpdateHandler handler, String url, String version) {
    this.handler = handler;
    this.url = url;
    this.version = version;
  }

  @Override
  public void onConfirm(ConfirmDialog dialog) {
    // The target path comes from the same buildFileName call the handler logs.
    handler.activity.downloadFile(
        url,
        handler.activity.buildFileName(version));

    dialog.dismiss();
  }
}
