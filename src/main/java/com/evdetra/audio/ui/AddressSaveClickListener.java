/*
 * Save-button handler for the address screen that starts the save only when a network is
 * reachable.
 */
package com.evdetra.audio.ui;

import android.view.View;
import android.widget.Toast;

import com.evdetra.audio.utils.AppContext;

class AddressSaveClickListener implements View.OnClickListener {
    final PersonAddressActivity activity;

    AddressSaveClickListener(PersonAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // With no network, a short toast asks the user to check the connection and no save request
        // is made.
        if (!AppContext.isNetworkAvailable(activity.context)) {
            Toast.makeText(activity.context, "无法连接到网络，请检查网络连接",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        activity.saveAddress();

    }
}
