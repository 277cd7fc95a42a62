/*
 * Receives wheel changes from WheelPickerDialog but ignores them; the selection is read only when
 * the confirm button is pressed.
 */
package com.evdetra.audio.ui.dialog;

import com.evdetra.audio.wheel.WheelChangeListener;
import com.evdetra.audio.wheel.WheelView;

class WheelScrollListener implements WheelChangeListener {
	final WheelPickerDialog dialog;

	WheelScrollListener(WheelPickerDialog wheelPickerDialog) {
		this.dialog = wheelPickerDialog;
	}

	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {

	}
}
