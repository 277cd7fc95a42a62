/*
 * Parses the firmware-update reply and acts only when its type is 1. It checks the device version
 * in AppUtil.speakerVersion against the server version through compareVersions. A true result
 * shows a toast that the firmware is already the newest; a false result shows a ConfirmDialog
 * backed by FirmwareDownloadConfirmListener. Other types are ignored, and JSON errors are only
 * printed.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.ui.dialog.ConfirmDialog;
import com.evdetra.audio.utils.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取更新信息
 */
class FirmwareUpdateHandler extends LoadingResponseHandler {

  final SetActivity activity;

  FirmwareUpdateHandler(SetActivity activity,
      Activity context, boolean isProgress) {
    super(context, isProgress);
    this.activity = activity;
  }

  @Override
  public void printResponse(String response) {
    try {
      JSONObject obj = new JSONObject(response);
      int type = obj.getInt("type");
      // Expected shape is {"type":1,"info":{"url":...,"version":...}}; a missing key throws
      // JSONException, which the catch below handles.
      if (type == 1) {
        String url = obj.getJSONObject("info").getString("url");
        String version = obj.getJSONObject("info").getString("version");
        Log.i("test", version);

        // The device version held in AppUtil.speakerVersion is checked against the server version.
        if (activity.compareVersions(AppUtil.speakerVersion, version)) {
          Toast.makeText(activity.getActivity(),
              "当前固件已是最新版本", Toast.LENGTH_SHORT).show();
        } else {
          Log.i("test", activity.buildFileName(version));

          new ConfirmDialog(activity.getActivity(),
              "检测到新的固件！", "立即下载", new FirmwareDownloadConfirmListener(FirmwareUpdateHandler.this, url, version)).show();
          // loginMode becomes 1 as soon as the dialog appears, before the user confirms;
          // UploadListListener opens the upgrade dialog only while loginMode is 1.
          AppUtil.loginMode = 1;
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(Throwable t, String strMsg) {
    super.onFailure(t, strMsg);
  }
}
