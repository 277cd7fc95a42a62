/*
 * Back-button handler for the address screen. A click removes that screen through the shared
 * activity stack manager instead of calling finish directly.
 */
package com.evdetra.audio.ui;

import android.view.View;

import com.evdetra.audio.utils.ActivityStackManager;

class AddressBackClickListener implements View.OnClickListener {
    final PersonAddressActivity activity;

    AddressBackClickListener(PersonAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityStackManager.getInstance().finishActivity(activity);
    }
}
