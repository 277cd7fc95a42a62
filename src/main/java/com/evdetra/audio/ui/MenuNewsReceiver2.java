/*
 * Toggles the news dot on the mine screen's title menu from the intent's "isMenuNews" extra. True
 * shows the dot, and false or a missing extra hides it.
 */
package com.evdetra.audio.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class MenuNewsReceiver2 extends BroadcastReceiver {
    final MineActivity activity;

    MenuNewsReceiver2(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getBooleanExtra("isMenuNews", false)){
            activity.titleMenu.setPointShow(View.VISIBLE);
        }else{
            activity.titleMenu.setPointShow(View.GONE);
        }

    }
}
