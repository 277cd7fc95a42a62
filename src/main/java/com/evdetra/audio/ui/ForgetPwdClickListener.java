/*
 * Routes clicks on ForgetPwdActivity views by view id. Back finishes the activity, the code button
 * requests a verification code, and the confirm button resets the password.
 */
package com.evdetra.audio.ui;

import android.view.View;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;

/**
 * Click handler for the buttons of ForgetPwdActivity.
 */
class ForgetPwdClickListener implements View.OnClickListener {
    final ForgetPwdActivity activity;

    ForgetPwdClickListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.tv_verifycode_btn:
                // The code request only goes out when AppContext reports a network; otherwise a
                // short toast is shown and nothing is sent.
                if (AppContext.isNetworkAvailable(activity.context)) {
                    activity.requestCode();
                } else {
                    Toast.makeText(activity.context, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_forgetpwd_confirm:
                // Taps for which AppUtil.isFastClick returns true are dropped, so resetPassword is
                // not called again; no network check is made on this path.
                if (!AppUtil.isFastClick()) {
                    activity.resetPassword();
                }
                break;
            default:
                break;
        }
    }
}
