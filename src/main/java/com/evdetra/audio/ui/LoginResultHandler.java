/*
 * Turns a HashMap carried in msg.obj into a JSONObject and hands it to
 * LoginActivity.thirdPartyLogin, so that login runs on this handler's thread.
 */
package com.evdetra.audio.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

class LoginResultHandler extends Handler {
    private final LoginActivity activity;

    LoginResultHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a HashMap, or this cast throws.
        HashMap data = (HashMap) msg.obj;
        Log.i("test", "" + data);
        JSONObject jSONObject = new JSONObject(data);
        activity.thirdPartyLogin(jSONObject);
        Log.i("test", "!------------" + jSONObject.toString());
    }
}
