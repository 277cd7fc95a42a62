/*
 * Dispatches clicks on the registration screen by view id: back, submit, agreement checkbox,
 * agreement page and switch to login. Submit checks network availability, then validateInput, then
 * the agreed flag, in that order, and calls register only when all three pass. The checkbox flips
 * agreed and swaps the icon at the same time, so the image always matches the flag.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.utils.ActivityStackManager;
import com.evdetra.audio.utils.AppContext;

class RegisterClickListener implements View.OnClickListener {

  final RegisterActivity activity;

  RegisterClickListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.back_bt:// 返回上一个页面
      activity.finish();

      break;
    case R.id.reg_bt:// 提交注册
      System.out.println(AppContext.getInstance().channelId + "--||");

      // The network check and the agreement check each show their own toast when they fail. A
      // false validateInput shows nothing from here.
      if (AppContext.isNetworkAvailable(activity.context)) {
        if (activity.validateInput()) {
          if (activity.agreed) {
            activity.register();
          } else {
            Toast.makeText(activity.context, "请阅读并勾选用户协议", Toast.LENGTH_SHORT)
                .show();
          }
        }
      } else {
        Toast.makeText(activity.context, "无法连接到网络，请检查网络连接",
            Toast.LENGTH_SHORT).show();
      }

      break;
    case R.id.btn_title_extra:// 用户协议勾选
      if (activity.agreed) {
        activity.extraButton.setImageResource(R.drawable.protocol_icon_unused);
        activity.agreed = false;
      } else {
        activity.extraButton.setImageResource(R.drawable.protocol_icon_normal);
        activity.agreed = true;
      }

      break;
    case R.id.reg_agreement:// 阅读用户协议
      Intent intent = new Intent(activity, MoreInfoActivity.class);
      intent.putExtra("type", 2);
      activity.startActivity(intent);

      break;
    case R.id.reg_login: // 返回登陆页
      activity.startActivity(new Intent(activity.context, LoginActivity.class));
      // LoginActivity is started first, and then this activity is removed through
      // ActivityStackManager instead of through the finish() that the back button uses.
      ActivityStackManager.getInstance().finishActivity(activity);

      break;
    default:
      break;
    }
  }
}
