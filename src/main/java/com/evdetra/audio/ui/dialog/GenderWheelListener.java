/*
 * Stores the wheel's 0-based index plus one as the dialog's selectedGender, so the first label
 * gives 1 and the second gives 2.
 */
package com.evdetra.audio.ui.dialog;

import com.evdetra.audio.wheel.WheelChangeListener;
import com.evdetra.audio.wheel.WheelView;

class GenderWheelListener implements WheelChangeListener {

    final GenderDialog dialog;

    GenderWheelListener(GenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        this.dialog.selectedGender = (newValue + 1);
    }
}
