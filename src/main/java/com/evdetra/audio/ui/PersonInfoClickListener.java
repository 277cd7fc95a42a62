/*
 * Dispatches clicks on the person info screen's rows by view id. Name, password, phone and address
 * rows open edit screens, and age and sex open dialogs that report back through the activity's
 * handler. The head row shows an avatar picker, and back closes the screen.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.ui.dialog.AgeDialog;
import com.evdetra.audio.ui.dialog.AvatarPickDialog;
import com.evdetra.audio.ui.dialog.GenderDialog;
import com.evdetra.audio.utils.ActivityStackManager;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.PrefsHelper;

class PersonInfoClickListener implements View.OnClickListener {

    final PersonInfoActivity activity;

    PersonInfoClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imagebtn_back:
                ActivityStackManager.getInstance().finishActivity(activity);
                break;
            case R.id.rl_name:
                activity.startActivity(new Intent(activity.getBaseContext(), EditNameActivity.class));
                break;
            case R.id.rl_id:
                int loginType = PrefsHelper.getLoginType(activity); // 1 新浪微博, 3 微信
                // Password editing is refused for those two third-party login types; every other
                // type opens the password screen.
                if (loginType == 1 || loginType == 3) {
                    Toast.makeText(activity.context, "使用第三方登录没有权限修改密码", Toast.LENGTH_SHORT).show();
                } else {
                    activity.startActivity(new Intent(activity.getBaseContext(), EditPwdActivity.class));
                }
                break;
            case R.id.rl_tel:
                activity.startActivity(new Intent(activity.getBaseContext(), EditTelActivity.class));
                break;
            case R.id.rl_age:
                // The dialog receives activity.handler so it can report the chosen value back to
                // this screen.
                AgeDialog ageDialog = new AgeDialog(activity, activity.handler);
                ageDialog.show();
                break;
            case R.id.rl_sex:
                GenderDialog genderDialog = new GenderDialog(activity, activity.handler);
                genderDialog.show();
                break;
            case R.id.rl_address:
                activity.startActivity(new Intent(activity.getBaseContext(), PersonAddressActivity.class));
                break;
            case R.id.rl_head:
                // The avatar dialog is created once and reused, and its camera option is wired to
                // CameraCaptureListener only at creation.
                if(activity.dialog == null) {
                    activity.dialog = new AvatarPickDialog(activity);
                    ((AvatarPickDialog)activity.dialog).setCallback(new CameraCaptureListener(activity));
                }
                // Checking isShowing keeps a repeated tap from showing an already visible dialog
                // again.
                if(!activity.dialog.isShowing()) {
                    activity.dialog.show();
                }

                break;
            default:
                break;
        }

    }

}
