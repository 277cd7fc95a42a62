/*
 * Reports the upload of one local voice. It shows a loading dialog on start, logs byte counts
 * while sending and receiving, and closes the dialog on reply. A JSON reply of type 1 stops any
 * playback and its progress task, deletes the local record at the stored position, shows the
 * server message and refreshes both the local and network lists. Any other reply only closes the
 * dialog, and a transport failure shows a timeout toast.
 */
package com.evdetra.audio.ui;

import android.util.Log;
import android.widget.Toast;

import com.evdetra.audio.utils.LoadingDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UploadCallback extends RequestCallBack<String> {
    final VoiceLocalFragment fragment;
    private final int position;

    UploadCallback(VoiceLocalFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // isUploading separates the request body being sent from the response being read.
        if (isUploading) {
            Log.i("test", "upload: " + current + "/" + total);
        } else {
            Log.i("test", "reply: " + current + "/" + total);
        }
    }

    @Override
    public void onStart() {
        Log.i("test", "conn...");
        LoadingDialog.showLoading(fragment.getActivity(), "正在上传");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.i("test", "reply: " + responseInfo.result);
        LoadingDialog.dismissLoading();
        try {
            JSONObject jObject = new JSONObject(responseInfo.result);
            int type = jObject.getInt("type");
            if (type == 1) {
                // Playback and its poller are stopped before the record is deleted and the list
                // reloaded.
                if (fragment.activity.appSettings.player != null) {
                    fragment.activity.appSettings.player.stop();
                    fragment.handler.removeCallbacks(fragment.progressTask);
                }
                //上传成功
                fragment.voiceDatabase.deleteVoices(position + "");
                Toast.makeText(fragment.context, jObject.getString("msg"), Toast.LENGTH_SHORT).show();
                //更新UI
                fragment.activity.refreshAdapter(fragment.adapter, fragment.loadVoices());
                fragment.activity.refreshNetworkList();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.i("test", error.getExceptionCode() + ":" + msg);
        LoadingDialog.dismissLoading();
        Toast.makeText(fragment.context, "网络超时，请重试", Toast.LENGTH_SHORT).show();
    }
}
