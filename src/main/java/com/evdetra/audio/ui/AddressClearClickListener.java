/*
 * Clear-button handler for the address screen. A click empties the address text field and leaves
 * the saved address untouched.
 */
package com.evdetra.audio.ui;

import android.view.View;

class AddressClearClickListener implements View.OnClickListener {
    final PersonAddressActivity activity;

    AddressClearClickListener(PersonAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addressEdit.setText("");
    }
}
