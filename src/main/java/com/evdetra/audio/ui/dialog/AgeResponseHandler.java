/*
 * Applies the server's reply to an age update, and only a JSON reply whose type is 1 counts as
 * success. On success it maps the 1-based selectedAge to a representative age (1→18, 2→25, 3→35,
 * 4→45) and stores it on the current user. It then persists the user, sends message 1 carrying the
 * range label to the dialog's Handler and dismisses the dialog. On any other type, or on a JSON
 * parse error, the dialog stays open.
 */
package com.evdetra.audio.ui.dialog;

import android.app.Activity;
import android.os.Message;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class AgeResponseHandler extends LoadingResponseHandler {
    final AgeDialog dialog;

    AgeResponseHandler(AgeDialog dialog, Activity activity) {
        super(activity);
        this.dialog = dialog;
    }

    @Override
    public void printResponse(String response) {
        super.printResponse(response);
        try {
            if (new JSONObject(response).getInt("type") == 1) {
                Message message = Message.obtain(this.dialog.handler);
                message.what = 1;
                switch (this.dialog.selectedAge) {
                    default:
                        break;
                    case 1:
                        AppContext.getInstance().currentUser.setAge(18);
                        break;
                    case 2:
                        AppContext.getInstance().currentUser.setAge(25);
                        break;
                    case 3:
                        AppContext.getInstance().currentUser.setAge(35);
                        break;
                    case 4:
                        AppContext.getInstance().currentUser.setAge(45);
                        break;
                }
                PrefsHelper.saveUser(this.dialog.context, AppContext.getInstance().currentUser);
                // The label lookup relies on selectedAge being 1 to 4. For example, 3 gives index
                // 2, the third label, alongside age 35.
                message.obj = this.dialog.ageRanges[(this.dialog.selectedAge - 1)];
                message.sendToTarget();
                this.dialog.dismiss();
                return;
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
