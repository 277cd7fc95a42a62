package com.evdetra.audio.ui;

import android.view.View;

import com.evdetra.audio.ui.dialog.WheelCallback;

class SleepTimeSelectListener implements WheelCallback {

  final SleepTimeActivity activity;

  SleepTimeSelectListener(SleepTimeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onValueSelected(int value) {
    activity.hideAllChecks();
    // checkIcon7 marks the custom row. The picked value goes straight to scheduleSleep.
    activity.checkIcon7.setVisibility(View.VISIBLE);
    MainActivity.musicService.getService().scheduleSleep(value);
  }
}
