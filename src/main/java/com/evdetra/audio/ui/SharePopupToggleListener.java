/*
 * Toggles the share popup: a click closes it when it is showing, and otherwise drops it below
 * sourceText, shifted 25 pixels left.
 */
package com.evdetra.audio.ui;

import android.view.View;

class SharePopupToggleListener implements View.OnClickListener {
    final PersonSearchActivity activity;

    SharePopupToggleListener(PersonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.sharePopup.isShowing())
            this.activity.sharePopup.dismiss();
        else
            this.activity.sharePopup.showAsDropDown(
                    this.activity.sourceText, -25, 0);
    }
}
