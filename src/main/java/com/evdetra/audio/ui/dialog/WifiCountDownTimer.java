/*
 * Drives the countdown shown in CircleCountdownDialog's tipView. Each tick shows the whole seconds
 * left. Once AppContext reports connected or scanning, the tick dismisses the dialog, calls
 * onStop, opens SuccessWiFiActivity and sets timedOut. onFinish opens the same screen only if that
 * never happened, so the screen launches once.
 */
package com.evdetra.audio.ui.dialog;

import android.content.Intent;
import android.os.CountDownTimer;

import com.evdetra.audio.ui.SuccessWiFiActivity;
import com.evdetra.audio.utils.AppContext;

class WifiCountDownTimer extends CountDownTimer {
    final CircleCountdownDialog dialog;

    WifiCountDownTimer(CircleCountdownDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        if (!dialog.timedOut) {
            dialog.tipView.setText("0");
            dialog.dismiss();
            dialog.context.startActivity(new Intent(dialog.context, SuccessWiFiActivity.class));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left shows as 2.
        int i = (int) (millisUntilFinished / 1000L);
        dialog.tipView.setText(i + "");
        if (!dialog.timedOut && (AppContext.getInstance().isConnected || AppContext.getInstance().isScanning)) {
            dialog.dismiss();
            this.dialog.onStop();
            this.dialog.context.startActivity(new Intent(this.dialog.context, SuccessWiFiActivity.class));
            this.dialog.timedOut = true;
        }
    }
}
