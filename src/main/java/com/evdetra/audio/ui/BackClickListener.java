package com.evdetra.audio.ui;

import android.view.View;

import com.evdetra.audio.R;

class BackClickListener implements View.OnClickListener {
    final PersonMoreActivity activity;

    BackClickListener(PersonMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the view with id R.id.imagebtn_back finishes the activity; every other id returns.
        switch (view.getId()) {
            default:
                return;
            case R.id.imagebtn_back:
        }
        this.activity.finish();
    }
}
