/*
 * On each tick, shows elapsed recording time as "00:ss", computed as totalSeconds minus the whole
 * seconds left. When the countdown ends, it switches the activity to its loading state.
 */
package com.evdetra.audio.ui;

import android.os.CountDownTimer;

class RecordCountdownTimer extends CountDownTimer {
    private final int totalSeconds;
    final VoiceFragmentActivity activity;

    RecordCountdownTimer(VoiceFragmentActivity activity, long millisInFuture, long countDownInterval, int totalSeconds) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.totalSeconds = totalSeconds;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //计算有多少秒
        int secondsLeft = (int) (millisUntilFinished / 1000);

        // Values below 10 get a leading zero, so 3 becomes 00:03 while 12 stays 00:12.
        if (totalSeconds - secondsLeft < 10) {
            activity.timerText.setText("00:0" + (totalSeconds - secondsLeft));
        } else {
            activity.timerText.setText("00:" + (totalSeconds - secondsLeft));
        }
    }

    @Override
    public void onFinish() {
        activity.showLoadingState();
    }
}
