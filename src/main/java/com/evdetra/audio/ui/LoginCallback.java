/*
 * Handles the account-and-password login response for LoginActivity. The parsed DataBean is stored
 * on the activity, and type 1 counts as success: login type 2 and the account are saved. The flow
 * then branches on AppContext's channelId. An empty channelId finishes the login locally. A
 * non-empty one hands the password to the music service's requestWithCallback, and
 * LoginSuccessCallback reports the result to the activity. Other types show the bean's message.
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
import com.evdetra.audio.utils.TripleDesUtil;

class LoginCallback extends LoadingResponseHandler {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity, Activity activity2, boolean z) {
        super(activity2, z);
        this.activity = activity;
    }

    @Override
    public void printResponse(String str) {
        activity.dataBean = DataBean.explainJson(str, activity.context);
        // A null parse result closes the loading dialog and shows a network-error toast.
        if (activity.dataBean == null) {
            LoadingDialog.dismissLoading();
            Toast.makeText(activity.context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        } else if (activity.dataBean.getType() == 1) {
            try {
                PrefsHelper.saveLoginType(activity.context, 2);
                this.activity.saveAccount(activity.account, activity.pwd);
                // On the empty-channelId path the dialog closes and the user becomes currentUser.
                // The push tag is set to the company id, and the account and password are stored
                // encrypted with TripleDesUtil. The user and login type are saved, and then the
                // activity is finished.
                if (AppContext.getInstance().channelId.equals("")) {
                    Toast.makeText(activity.context, "登录成功", Toast.LENGTH_SHORT).show();
                    LoadingDialog.dismissLoading();
                    AppContext.getInstance().currentUser = activity.dataBean.getUserInfo();
                    Log.i("test", "后台用户头像<----" + activity.dataBean.getUserInfo().getUserLogo());
                    AppUtil.setPushTag(activity.context, activity.dataBean.getUserInfo().getCompanyid());
                    PrefsHelper.saveCredentials(activity.context, TripleDesUtil.encrypt(activity.account), TripleDesUtil.encrypt(activity.pwd));
                    PrefsHelper.saveUser(activity.context, activity.dataBean.getUserInfo());
                    PrefsHelper.saveLoginType(activity.context, 2);
                    MainActivity.musicService.getService().enableSoundMode();
                    MainActivity.musicService.getService().disableSoundMode();
                    ActivityStackManager.getInstance().finishActivity(activity);
                    return;
                }
                // On this path the activity stays open and the dialog is not dismissed here,
                // because LoginSuccessCallback continues the flow.
                MainActivity.musicService.getService().requestWithCallback(activity.pwd, new LoginSuccessCallback(this));
            } catch (Exception e) {
                // An exception anywhere in the success path is printed, and the method returns
                // with the dialog as it was.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity.context, activity.dataBean.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Throwable th, String str) {
        super.onFailure(th, str);
        Toast.makeText(activity.context, "网络不给力", Toast.LENGTH_LONG).show();
    }
}
