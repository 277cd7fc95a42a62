/*
 * Drives the 0 to 100 percentage label on IxrilinConfigDialog during the connect countdown, and
 * switches the dialog to the fail page when time runs out.
 */
package com.evdetra.audio.ui.dialog;

import android.os.CountDownTimer;
import android.view.View;

import java.text.DecimalFormat;

class ConfigCountdownTimer extends CountDownTimer {

	final IxrilinConfigDialog dialog;

	ConfigCountdownTimer(IxrilinConfigDialog dialog, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.dialog = dialog;
	}

	@Override
	public void onFinish() {
		dialog.countdownText.setText("100");
		dialog.firstTick = true;
		dialog.hideAllLayouts();
		dialog.failLayout.setVisibility(View.VISIBLE);

	}

	@Override
	public void onTick(long millisUntilFinished) {
		DecimalFormat df = new DecimalFormat("0");
		// Counts whole seconds elapsed out of 120. With 60500 ms left, 60500/1000 is 60, so passed
		// is 60.0 and the label reads 50.
		double passed = 120.0 - millisUntilFinished / 1000 * 1.0;
		if (dialog.firstTick) {
			dialog.countdownText.setText("0");
			dialog.firstTick = false;
		} else {
			dialog.countdownText.setText(df.format(passed / 120.0 * 100) + "");
		}
	}
}
