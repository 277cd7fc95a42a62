/*
 * Handles the server reply to a registration request, which DataBean parses. A null result shows a
 * network-error toast. Type 1 sets the current user, saves the password encrypted by TripleDesUtil
 * as the remembered login, and closes this page and every LoginActivity. Any other type shows the
 * server message, and a request failure shows a toast as well.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.utils.ActivityStackManager;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.PrefsHelper;
import com.evdetra.audio.utils.TripleDesUtil;

class RegisterResponseHandler extends LoadingResponseHandler {
  private DataBean userData;
  final RegisterActivity activity;
  /**
   * This is the plain password captured when the request was made, so it can be saved once the
   * reply reports success.
   */
  private final String password;

  RegisterResponseHandler(RegisterActivity activity,
      final Activity context, final boolean isProgress, String password) {
    super(context, isProgress);
    this.activity = activity;
    this.password = password;
  }

  @Override
  public void printResponse(String response) {
    userData = DataBean.explainJson(response, activity.context);// 解析json，获取返回的登录信息。

    if (null == userData) {
      Toast.makeText(activity.context, "网络异常，请稍后再试", Toast.LENGTH_SHORT)
          .show();
      return;
    }

    if (userData.getType() == 1) {
      // If encryption or a stack call throws, the exception is only printed; by then the current
      // user may already be set and the success toast may already be shown.
      try {
        AppContext.getInstance().currentUser = userData.getUserInfo();
        Toast.makeText(activity.context, "注册成功", Toast.LENGTH_SHORT).show();
        PrefsHelper.saveRememberedLogin(activity.context,
            TripleDesUtil.encrypt(password), "");
        ActivityStackManager.getInstance().finishActivity(activity);
        ActivityStackManager.getInstance().finishActivitiesByClass(
            LoginActivity.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      Toast.makeText(activity.context, userData.getMsg(), Toast.LENGTH_LONG)
          .show();
      return;
    }
  }

  @Override
  public void onFailure(final Throwable t, final String strMsg) {
    super.onFailure(t, strMsg);
    Toast.makeText(activity.context, "网络不给力", Toast.LENGTH_LONG).show();
  }

}
