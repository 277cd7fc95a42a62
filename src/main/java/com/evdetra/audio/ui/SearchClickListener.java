/*
 * Handles the search screen's back and voice buttons. Back finishes the activity through
 * ActivityStackManager. search_clear empties the input, configures the recognizer, and starts
 * dictation either through the recognizer dialog or by listening directly.
 */
package com.evdetra.audio.ui;

import android.view.View;

import com.evdetra.audio.R;
import com.evdetra.audio.utils.ActivityStackManager;

class SearchClickListener implements View.OnClickListener {
    final PersonSearchActivity activity;

    SearchClickListener(PersonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // R.id.ib_search_back closes the activity through the stack manager.
            case R.id.ib_search_back:
                ActivityStackManager.getInstance().finishActivity(
                        this.activity);
                return;
            case R.id.search_clear:
                // The dialog and recognizer listeners append their results to searchInput, so
                // clearing it first leaves only the new spoken text.
                this.activity.searchInput.setText(null);
                this.activity.configureRecognizer();
                // The preference named by R.string.pref_key_iat_show, default true, picks the
                // recognizer dialog over direct listening.
                if (this.activity.preferences.getBoolean(
                        this.activity.getString(R.string.pref_key_iat_show), true)) {
                    this.activity.recognizerDialog
                            .setListener(this.activity.dialogListener);
                    this.activity.recognizerDialog.show();
                    this.activity.showToast(this.activity.getString(R.string.text_begin));
                    return;
                } else {
                    // sourceIndex holds the code returned by startListening. A return of 0 counts
                    // as started; any other value is put into the failure toast.
                    this.activity.sourceIndex = this.activity.recognizer
                            .startListening(this.activity.recognizerListener);
                    if (this.activity.sourceIndex != 0)
                        this.activity.showToast(
                                "听写失败,错误码：" + this.activity.sourceIndex);
                    else
                        this.activity.showToast(
                                this.activity.getString(R.string.text_begin));
                }
            // The direct-listening branch has no return and falls through to default, which only
            // breaks.
            default:
                break;
        }

    }
}
