/*
 * Handles the server reply to a clear-cache request. When the JSON "type" field equals 1, a short
 * toast confirms the cache was cleared; any other type shows nothing.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;

import org.json.JSONObject;

class CacheClearCallback extends LoadingResponseHandler {
    final PersonMoreActivity activity;

    CacheClearCallback(PersonMoreActivity activity, Activity context, boolean showProgress) {
        super(context, showProgress);
        this.activity = activity;
    }

    @Override
    public void printResponse(String response) {
        super.printResponse(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getInt("type") == 1) {
                Toast.makeText(this.activity, "缓存已经清除!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any parse failure, including a missing "type" field, is only printed to the log.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
