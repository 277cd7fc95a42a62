/*
 * Opens FeedbackActvity from PersonMoreActivity on every click, without looking at the view passed
 * in.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final PersonMoreActivity activity;

    FeedbackClickListener(PersonMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity,
                FeedbackActvity.class));
    }
}
