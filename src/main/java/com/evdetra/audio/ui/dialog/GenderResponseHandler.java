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
    public void printResponse(String paramString) {
        super.printResponse(paramString);
        try {
            // Only type 1 counts as success. Otherwise, or on bad JSON, the dialog stays open.
            if (new JSONObject(paramString).getInt("type") == 1) {
                this.dialog.dismiss();
                Message localMessage = Message.obtain(this.dialog.handler);
                // The receiver reads the new gender from arg1. currentUser gets it before it is
                // saved.
                localMessage.what = 2;
                localMessage.arg1 = this.dialog.selectedGender;
                localMessage.sendToTarget();
                AppContext.getInstance().currentUser.setSex(this.dialog.selectedGender);
                PrefsHelper.saveUser(this.dialog.context,
                        AppContext.getInstance().currentUser);
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable paramThrowable, String paramString) {
        super.onFailure(paramThrowable, paramString);
    }
}
