/*
 * Handles the sleep-timer rows. A preset row clears all checks, asks the music service to schedule
 * sleep with its own value (10, 20, 30, 60 or 90) and shows its own check, so afterwards only that
 * row is marked. The custom row opens a WheelPickerDialog that reports to the activity's
 * dialogListener. Back finishes the activity.
 */
package com.evdetra.audio.ui;

import android.view.View;

import com.evdetra.audio.R;
import com.evdetra.audio.ui.dialog.WheelPickerDialog;

class SleepTimeClickListener implements View.OnClickListener {

  final SleepTimeActivity activity;

  SleepTimeClickListener(SleepTimeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.back_ibtn:
      activity.finish();

      break;
    case R.id.layout_time2: // 10分钟
      // Checks are hidden before the new one is shown, so switching from 10 to 30 leaves only
      // checkIcon4 visible.
      activity.hideAllChecks();
      MainActivity.musicService.getService().scheduleSleep(10);
      activity.checkIcon2.setVisibility(View.VISIBLE);

      break;
    case R.id.layout_time3: // 20分钟
      activity.hideAllChecks();
      MainActivity.musicService.getService().scheduleSleep(20);
      activity.checkIcon3.setVisibility(View.VISIBLE);

      break;
    case R.id.layout_time4: // 30分钟
      activity.hideAllChecks();
      MainActivity.musicService.getService().scheduleSleep(30);
      activity.checkIcon4.setVisibility(View.VISIBLE);

      break;
    case R.id.layout_time5: // 60分钟
      activity.hideAllChecks();
      MainActivity.musicService.getService().scheduleSleep(60);
      activity.checkIcon5.setVisibility(View.VISIBLE);

      break;
    case R.id.layout_time6: // 90分钟
      activity.hideAllChecks();
      MainActivity.musicService.getService().scheduleSleep(90);
      activity.checkIcon6.setVisibility(View.VISIBLE);

      break;
    case R.id.layout_time7: // 自定义
      // The custom row changes no check and schedules nothing here; both happen only once the
      // dialog reports a value to dialogListener.
      WheelPickerDialog dialog = new WheelPickerDialog(activity,
          R.style.Dialog, activity.dialogListener);
      dialog.show();

      break;
    }
  }
}
