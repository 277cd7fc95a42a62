package com.evdetra.audio.ui.dialog;

import com.evdetra.audio.wheel.WheelChangeListener;
import com.evdetra.audio.wheel.WheelView;

class GenderWheelListener implements WheelChangeListener {

    final GenderDialog dialog;

    GenderWheelListener(GenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onWheelChanged(WheelView paramWheelView, int paramInt1, int paramInt2) {
        // Maps the 0-based wheel index to a 1-based code: index 0 gives 1, index 1 gives 2.
        this.dialog.selectedGender = (paramInt2 + 1);
    }
}
