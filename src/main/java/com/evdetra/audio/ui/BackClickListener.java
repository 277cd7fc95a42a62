package com.evdetra.audio.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PersonMoreActivity activity;

    BackClickListener(PersonMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the view with id 2131165245 finishes the activity; every other id returns.
        switch (view.getId()) {
            default:
                return;
            case 2131165245:
        }
        this.activity.finish();
    }
}
