package com.evdetra.audio.ui;

import android.view.View;

import com.evdetra.audio.utils.ActivityStackManager;

class SearchClickListener implements View.OnClickListener {
    final PersonSearchActivity activity;

    SearchClickListener(PersonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Id 2131165218 closes the activity through the stack manager.
            case 2131165218:
                ActivityStackManager.getInstance().finishActivity(
                        this.activity);
                return;
            case 2131165560:
                // Cleared first because recognized text is appended to the box.
                this.activity.searchInput.setText(null);
                this.activity.configureRecognizer();
                // The preference named by string 2131493065, default true, picks the recognizer
                // dialog over direct listening.
                if (this.activity.preferences.getBoolean(
                        this.activity.getString(2131493065), true)) {
                    this.activity.recognizerDialog
                            .setListener(this.activity.dialogListener);
                    this.activity.recognizerDialog.show();
                    this.activity.showToast(this.activity.getString(2131493059));
                    return;
                } else {
                    // A nonzero start code is shown as an error, and the code is kept in
                    // sourceIndex.
                    this.activity.sourceIndex = this.activity.recognizer
                            .startListening(this.activity.recognizerListener);
                    if (this.activity.sourceIndex != 0)
                        this.activity.showToast(
                                "听写失败,错误码：" + this.activity.sourceIndex);
                    else
                        this.activity.showToast(
                                this.activity.getString(2131493059));
                }
            default:
                break;
        }

    }
}
