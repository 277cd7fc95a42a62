/*
 * Handles the server's reply to a gender update, acting only when the JSON reply has type 1. On
 * success it dismisses the dialog before anything else. It then sends message 2 to the dialog's
 * Handler and updates and persists the current user. Any other type is ignored, an unparsable
 * reply only logs a stack trace, and in both cases the dialog stays open.
 */
package com.evdetra.audio.ui.dialog;

import android.app.Activity;
import android.os.Message;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class GenderResponseHandler extends LoadingResponseHandler {

    final GenderDialog dialog;

    GenderResponseHandler(GenderDialog dialog, Activity activity) {
        super(activity);
        this.dialog = dialog;
    }

    @Override
    public void printResponse(String response) {
        super.printResponse(response);
        try {
            if (new JSONObject(response).getInt("type") == 1) {
                this.dialog.dismiss();
                Message message = Message.obtain(this.dialog.handler);
                // The receiver reads the new gender from arg1. currentUser gets it before it is
                // saved.
                message.what = 2;
                message.arg1 = this.dialog.selectedGender;
                message.sendToTarget();
                AppContext.getInstance().currentUser.setSex(this.dialog.selectedGender);
                PrefsHelper.saveUser(this.dialog.context,
                        AppContext.getInstance().currentUser);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
