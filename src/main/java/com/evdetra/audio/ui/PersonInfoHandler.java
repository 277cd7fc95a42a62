/*
 * Applies values chosen in the age and sex dialogs to the person info screen. Age text arrives in
 * msg.obj and is shown as is. Sex arrives as an int in arg1, is stored on the current user and is
 * mapped to a label.
 */
package com.evdetra.audio.ui;

import android.os.Handler;
import android.os.Message;

import com.evdetra.audio.utils.AppContext;

class PersonInfoHandler extends Handler {
    final PersonInfoActivity activity;

    PersonInfoHandler(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg
                .what) {
            case 1: // 年龄

                String age = (String) msg.obj;
                this.activity.ageText.setText(age);
                break;
            case 2: // 性别

                int locType = msg.arg1;
                AppContext.getInstance().currentUser.setSex(locType);
                // 1 and 0 get their own labels, and any other value, for example 2, takes the last
                // label.
                if (locType == 1) {
                    this.activity.sexText.setText("男");
                } else if (locType == 0) {
                    this.activity.sexText.setText("未设置");
                } else {
                    this.activity.sexText.setText("女");
                }
                break;
        }
    }
}
