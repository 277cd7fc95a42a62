/*
 * Dispatches clicks from LoginActivity's buttons by view id. Back closes the screen, register
 * opens RegisterActivity, and forget-password opens ForgetPwdActivity. The remember button toggles
 * a stored flag, the WeChat and Weibo buttons start third-party login, and the login button
 * validates the input and submits.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.utils.ActivityStackManager;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.PrefsHelper;

class LoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                ActivityStackManager.getInstance().finishActivity(activity);
                break;
            case R.id.tv_register:
                activity.startActivity(new Intent(activity.getBaseContext(), RegisterActivity.class));
                // Unlike forget-password, register also finishes the login screen.
                ActivityStackManager.getInstance().finishActivity(activity);
                break;
            case R.id.login_forgetpwd:
                activity.startActivity(new Intent(activity.getBaseContext(), ForgetPwdActivity.class));
                break;
            case R.id.btn_rember:
                // The stored remember type flips between 0 and 1, and the icon changes to match. A
                // 0 becomes 1 with remember_icon, and any other value becomes 0 with
                // remember_icon2.
                if (PrefsHelper.getRememberType(activity.context) == 0) {
                    activity.rememberButton.setImageResource(R.drawable.remember_icon);
                    PrefsHelper.saveRememberType(activity.context, 1);
                } else {
                    activity.rememberButton.setImageResource(R.drawable.remember_icon2);
                    PrefsHelper.saveRememberType(activity.context, 0);
                }
                break;
            case R.id.btn_wechat:
                activity.loginWithWechat();
                break;
            case R.id.iv_weibologin:
                activity.loginWithSina();
                break;
            case R.id.btn_login:
                // Input is validated first and network availability second. login() runs only when
                // both pass; no network shows a toast, and a validation failure shows nothing
                // here.
                if (activity.validateInput()) {
                    if (AppContext.isNetworkAvailable(activity.context)) {
                        activity.login();
                    } else
                        Toast.makeText(activity.context, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
