/*
 * Handles the server response to a third-party login for LoginActivity. On type 1 it marks
 * AppContext as loading, then saves the third-party id, password, user id and login type, saves
 * the user, and sets the push tag. An empty channelId finishes the login locally. A non-empty one
 * sends thirdPassword to the music service's requestWithCallback, and ThirdPartyLoginSyncCallback
 * reports the outcome. Other types and failures dismiss the loading dialog and show a toast.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.utils.ActivityStackManager;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.LoadingDialog;
import com.evdetra.audio.utils.PrefsHelper;

class ThirdPartyLoginCallback extends LoadingResponseHandler {
    final LoginActivity activity;
    private final String thirdId;

    ThirdPartyLoginCallback(LoginActivity activity, Activity activity2, boolean z, String thirdId) {
        super(activity2, z);
        this.activity = activity;
        this.thirdId = thirdId;
    }

    @Override
    public void printResponse(String str) {
        // The bean is stored on the activity rather than locally, and every step below reads it
        // back through activity.dataBean.
        activity.dataBean = DataBean.explainJson(str, activity.context);
        if (activity.dataBean == null) {
            LoadingDialog.dismissLoading();
            Toast.makeText(activity.context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        } else if (activity.dataBean.getType() == 1) {
            AppContext.getInstance().isLoading = true;
            // the password itself is masked so it never reaches the log
            Log.i("test", new StringBuilder(String.valueOf(this.thirdId)).append("<--thirdId-->").append("******").append("<--password-->").append(activity.dataBean.getUserInfo().getId()).append("<--id-->").append(activity.loginType).append("<--类型").toString());
            // The user id is turned into text by appending an empty string before it is saved.
            PrefsHelper.saveThirdPartyLogin(activity.context, this.thirdId, activity.thirdPassword, activity.dataBean.getUserInfo().getId() + "", activity.loginType);
            PrefsHelper.saveLoginType(activity.context, activity.loginType);
            PrefsHelper.saveUser(activity.context, activity.dataBean.getUserInfo());
            AppUtil.setPushTag(activity.context, activity.dataBean.getUserInfo().getCompanyid());
            try {
                // All values above are saved before this branch, so both paths keep them.
                if (AppContext.getInstance().channelId.equals("")) {
                    LoadingDialog.dismissLoading();
                    Toast.makeText(activity.context, "登录成功", Toast.LENGTH_SHORT).show();
                    AppContext.getInstance().currentUser = activity.dataBean.getUserInfo();
                    Log.i("test", "后台用户头像<----" + activity.dataBean.getUserInfo().getUserLogo());
                    MainActivity.musicService.getService().enableSoundMode();
                    MainActivity.musicService.getService().disableSoundMode();
                    // The activity is closed on the empty-channelId path; the other path leaves it
                    // open for ThirdPartyLoginSyncCallback.
                    ActivityStackManager.getInstance().finishActivity(activity);
                    return;
                }
                MainActivity.musicService.getService().requestWithCallback(activity.thirdPassword, new ThirdPartyLoginSyncCallback(this));
            } catch (Exception e) {
                // An exception from either path is printed and otherwise dropped.
                e.printStackTrace();
            }
        } else {
            LoadingDialog.dismissLoading();
            Toast.makeText(activity.context, activity.dataBean.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Throwable th, String str) {
        super.onFailure(th, str);
        // Failure dismisses the dialog after the base handling, then shows a no-network toast.
        LoadingDialog.dismissLoading();
        Toast.makeText(activity.context, "网络不给力", Toast.LENGTH_LONG).show();
    }
}
