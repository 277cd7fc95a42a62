/*
 * Asks PersonMoreActivity to log out through requestLogout on every click, whatever view was
 * pressed.
 */
package com.evdetra.audio.ui;

import android.view.View;

class PersonMoreClickListener implements View.OnClickListener {
    final PersonMoreActivity activity;

    PersonMoreClickListener(PersonMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.requestLogout();
    }
}
