/*
 * Handles the server reply to an add-friend request. After the base handler processes the
 * response, it parses the body as JSON, closes the add-friends screen through the activity stack
 * manager and shows the reply's "msg" text as a short toast.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.utils.ActivityStackManager;

import org.json.JSONException;
import org.json.JSONObject;

class AddFriendCallback extends LoadingResponseHandler {
    final ActivityAddFriends friends;

    AddFriendCallback(ActivityAddFriends friends, Activity context) {
        super(context);
        this.friends = friends;
    }

    @Override
    public void printResponse(String response) {
        super.printResponse(response);
        Log.i("test", response + "------content");
        try {
            JSONObject json = new JSONObject(response);
            // The screen closes before the toast is built. A body that is not JSON leaves the
            // screen open, and a missing "msg" closes it with no toast.
            ActivityStackManager.getInstance().finishActivity(friends.activity);
            Toast.makeText(friends,
                    json.getString("msg"),Toast.LENGTH_SHORT)
                    .show();



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
