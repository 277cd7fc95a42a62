/*
 * Handles the server reply to an avatar upload. When "type" is 1, it shows the "saveUrl" image in
 * the avatar view and stores it as the user's logo. It then closes the picker dialog if open and
 * persists the user to preferences.
 */
package com.evdetra.audio.ui;

import android.app.Activity;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.ImageUtils;
import com.evdetra.audio.utils.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PersonLogoUploadCallback extends LoadingResponseHandler {
    final PersonInfoActivity activity;

    PersonLogoUploadCallback(PersonInfoActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void printResponse(String response) {
        super.printResponse(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getInt("type") == 1) {

                String picString =  jsonObject.getString("saveUrl");

                ImageUtils.displayImage(picString, activity.avatarView);
                AppContext.getInstance().currentUser.setUserLogo(picString);

                // The dialog may be null or already closed when the reply arrives, so both cases
                // are checked.
                if(activity.dialog != null && activity.dialog.isShowing()){
                    activity.dialog.dismiss();
                }

                PrefsHelper.saveUser(activity.context, AppContext.getInstance().currentUser);
            }

        } catch (JSONException e) {
            // An unparseable reply, or one missing a field, leaves the avatar and the saved user
            // unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
