/*
 * Shows a modal dialog whose ring fills over 40 seconds while a WifiCountDownTimer ticks once a
 * second. The timer is created in onCreate, cancelled and cleared in onStop, and created again in
 * onStart only when none exists.
 */
package com.evdetra.audio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.wight.CircleProgress;

public class CircleCountdownDialog extends Dialog {

	TextView tipView;
	private CircleProgress progressRing;
	Context context;
	boolean timedOut = false;
	private WifiCountDownTimer circleTimer;

	public CircleCountdownDialog(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;
	}

	public void startCountdown() {
		circleTimer = new WifiCountDownTimer(this, 40000, 1000);
		progressRing.startProgress(40);
		circleTimer.start();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.countdown_layout);
		tipView = (TextView) findViewById(R.id.countdown_label);
		progressRing = (CircleProgress) findViewById(R.id.progress_ring);
		setCanceledOnTouchOutside(false);
		startCountdown();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// On first show onCreate has already started a timer, so this only restarts one after
		// onStop has cleared it.
		if (circleTimer == null) {
			startCountdown();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (circleTimer != null) {
			circleTimer.cancel();
			circleTimer = null;
		}
	}
}
