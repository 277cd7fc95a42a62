/*
 * Receives the number confirmed in WheelPickerDialog, from 1 to 9999.
 */
package com.evdetra.audio.ui.dialog;

public interface WheelCallback {
	public void onValueSelected(int selectedValue);
}
