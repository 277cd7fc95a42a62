/*
 * Checks for an app update. The reply is parsed as JSON, and when its "type" is 1, the server's
 * info.code is compared with the installed version code. The result is either a toast saying the
 * app is current or a call that hands info.url to cacheManager.startUpdate.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.utils.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback extends LoadingResponseHandler {
    final PersonMoreActivity activity;

    VersionCheckCallback(PersonMoreActivity personMoreActivity,
                         Activity hostActivity, boolean showLoading) {
        super(hostActivity, showLoading);
        this.activity = personMoreActivity;
    }

    @Override
    public void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
    }

    @Override
    public void printResponse(String response) {
        super.printResponse(response);
        try {
            JSONObject json = new JSONObject(response);
            // A type other than 1 does nothing. For example, with installed code 12, an info.code
            // of 12 shows the toast, while 13 or 11 starts the update.
            if (json.getInt("type") == 1) {
                String url = json.getJSONObject("info").getString(
                        "url");
                // Equal codes mean no update; any other code, higher or lower, hands the url to
                // cacheManager.startUpdate.
                if (json.getJSONObject("info").getInt("code") == AppUtil
                        .getVersionCode(this.activity))
                    Toast.makeText(this.activity, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
                else
                    this.activity.cacheManager.startUpdate(url);
            }
        } catch (JSONException exception) {
            // A missing key or a malformed body ends here, so neither the toast nor the update
            // happens.
            exception.printStackTrace();
        }
    }
}
