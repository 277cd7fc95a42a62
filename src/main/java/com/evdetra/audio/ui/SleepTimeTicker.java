/*
 * Copies the service's saved action into the status text when it is non-null, then reposts itself
 * on the activity's handler after 1000 ms. It repeats until it is removed from that handler.
 */
package com.evdetra.audio.ui;

class SleepTimeTicker implements Runnable {
  final SleepTimeActivity activity;

  SleepTimeTicker(SleepTimeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (MainActivity.musicService.getService().getSavedAction() != null) {
      activity.statusText.setText(MainActivity.musicService.getService()
          .getSavedAction());
    }
    activity.handler.postDelayed(this, 1000);
  }
}
