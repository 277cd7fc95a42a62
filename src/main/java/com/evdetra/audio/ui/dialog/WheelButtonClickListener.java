/*
 * Handles WheelPickerDialog's buttons. Confirm reports the selected number and dismisses, and
 * cancel only dismisses.
 */
package com.evdetra.audio.ui.dialog;

import android.view.View;

import com.evdetra.audio.R;

public class WheelButtonClickListener implements View.OnClickListener {
	final WheelPickerDialog dialog;

	public WheelButtonClickListener(WheelPickerDialog wheelPickerDialog) {
		this.dialog = wheelPickerDialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			// The adapter starts at 1, so adding one turns the zero-based index into the shown
			// number; index 41 reports 42.
			dialog.callback.onValueSelected(dialog.wheelView.getCurrentItem()+1);
			dialog.dismiss();
			break;
		case R.id.cancel_btn:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
