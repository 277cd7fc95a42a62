/*
 * Turns the wheel's 0-based item index into the dialog's 1-based selectedAge, so index 0 becomes 1
 * and index 3 becomes 4.
 */
package com.evdetra.audio.ui.dialog;

import com.evdetra.audio.wheel.WheelChangeListener;
import com.evdetra.audio.wheel.WheelView;

class AgeWheelListener implements WheelChangeListener {

    final AgeDialog dialog;

    AgeWheelListener(AgeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        this.dialog.selectedAge = (newValue + 1);
    }
}
