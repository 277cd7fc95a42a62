/*
 * Opens MoreInfoActivity with an int "type" extra that is fixed when the listener is built, so one
 * instance always sends the same value whichever view was clicked.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.view.View;

class MoreInfoClickListener implements View.OnClickListener {
    final PersonMoreActivity activity;
    private final int type;

    MoreInfoClickListener(PersonMoreActivity activity,
                          int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, MoreInfoActivity.class);
        intent.putExtra("type", this.type);
        this.activity.startActivity(intent);
    }
}
