/*
 * Turns push notifications on or off from a switch. Checking it sets mode 1 and starts the push
 * service with the "api_key" from the app's meta-data; unchecking it sets mode 0 and stops the
 * service.
 */
package com.evdetra.audio.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.baidu.android.pushservice.PushManager;
import com.evdetra.audio.utils.AppUtils;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final PersonMoreActivity activity;

    PushSwitchListener(PersonMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button,
                                 boolean isChecked) {
        if (isChecked) {
            this.activity.mode = 1;
            PushManager.startWork(this.activity.getApplicationContext(), 0,
                    AppUtils.getMetaDataValue(this.activity, "api_key"));
        } else {
            this.activity.mode = 0;
            PushManager.stopWork(this.activity);
        }
        // The new state is copied into pushEnabled and saved under "push". commit writes
        // synchronously, so the value is stored before the handler returns.
        this.activity.pushEnabled = isChecked;
        SharedPreferences.Editor editor = this.activity.preferences
                .edit();
        editor.putBoolean("push", isChecked);
        editor.commit();
    }
}
