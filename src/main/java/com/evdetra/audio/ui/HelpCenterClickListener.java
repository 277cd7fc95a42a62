/*
 * Starts HelpCenterActivity from PersonMoreActivity on every click, whichever view was clicked.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.view.View;

class HelpCenterClickListener implements View.OnClickListener {
    final PersonMoreActivity activity;

    HelpCenterClickListener(PersonMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity,
                HelpCenterActivity.class));
    }
}
