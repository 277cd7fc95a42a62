/*
 * Tests of the sleep timer opened from the Set tab and of pausing playback around phone calls.
 * setUp starts the first chart song and closes the player screen at once, so each test starts from
 * the main activity with music playing. The timer test clicks a preset, checks the scheduled alarm
 * and the countdown, sends the alarm's PendingIntent, then sets a custom value from the wheel
 * dialog. The call test changes the shadow TelephonyManager's call state and sends phone
 * broadcasts, checking the shared player after each step.
 */
package com.evdetra.audio.playback;

import static com.evdetra.audio.playback.Playback.NORTHERN_LIGHTS;
import static com.evdetra.audio.playback.Playback.player;
import static com.evdetra.audio.playback.Playback.waitPlaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.SleepTimeActivity;
import com.evdetra.audio.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J23 the sleep timer (Set tab), J24 a phone call pauses playback and its end resumes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SleepAndCallTest {
    private MainActivity main;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        main = Playback.main();
        // finish() closes only the player screen; playback keeps going, as waitPlaying confirms.
        Playback.tapSong(Playback.openChart(main), 0).finish();
        waitPlaying(NORTHERN_LIGHTS);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private SleepTimeActivity openSleepTimer() throws Exception {
        // Tab 4 is the Set tab; its fragment is looked up by the current tab's tag, because the
        // tab host creates it.
        main.tabHost.setCurrentTab(4);
        Host.idle(300);
        Fragment set = main.getSupportFragmentManager().findFragmentByTag(main.tabHost.getCurrentTabTag());
        set.getView().findViewById(R.id.set_file_sleep).performClick();
        // Host.next returns the activity that the click started from main.
        return (SleepTimeActivity) Host.next(main);
    }

    @Test
    public void presetTimerCountsDownAndItsAlarmPausesPlayback_andACustomValueComesFromTheWheel() throws Exception {
        SleepTimeActivity sleep = openSleepTimer();
        // Taken before the click, so the alarm should fire at before + 600000 ms (10 minutes),
        // give or take 5 s.
        long before = System.currentTimeMillis();
        sleep.findViewById(R.id.layout_time2).performClick();
        assertEquals("10分钟后进入睡眠模式", ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTrue(Math.abs(alarm.getTriggerAtMs() - before - 600_000) < 5000);

        TextView label = sleep.findViewById(R.id.txt_sleep);
        // Each poll idles the host for one second so the countdown ticks; the label reads 09:5x
        // once less than ten minutes remain.
        Waits.until("the countdown", () -> {
            Host.idle(1000);
            return label.getText().toString().matches("09:5\\d后,将停止播放音乐");
        });
        Screens.save(sleep, "J23-sleep-timer");

        assertTrue(player().isPlaying());
        // The shadow alarm manager only records alarms, so the alarm's PendingIntent is sent here
        // by hand to reach the sleep receiver.
        alarm.operation.send();
        Waits.until("playback paused by SleepReceiver", () -> !player().isPlaying());

        sleep.findViewById(R.id.layout_time7).performClick();
        WheelView wheel = ShadowDialog.getLatestDialog().findViewById(R.id.wheel);
        // Wheel items start at one minute, so index 44 is 45 minutes, and the countdown then
        // starts at 44:5x.
        wheel.setCurrentItem(44);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertEquals("45分钟后进入睡眠模式", ShadowToast.getTextOfLatestToast());
        Waits.until("the new countdown", () -> {
            Host.idle(1000);
            return label.getText().toString().startsWith("44:5");
        });
    }

    @Test
    public void aCallPausesPlaybackAndItsEndResumesIt_andAnOutgoingCallPausesToo() throws Exception {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The ringing state is set first and then announced by a PHONE_STATE broadcast, which
        // pauses playback.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        Waits.until("playback paused while ringing", () -> !player().isPlaying());

        // No broadcast is sent for these later state changes: off-hook keeps playback paused, and
        // idle resumes it because the pause came from ringing.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        Host.idle(500);
        assertFalse(player().isPlaying());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        Waits.until("playback resumed after the call", () -> player().isPlaying());

        // An outgoing call pauses playback through its own broadcast, without any ringing state.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        Waits.until("playback paused for an outgoing call", () -> !player().isPlaying());
        // no ringing paused it, so the call's end leaves it paused
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        Host.idle(500);
        assertFalse(player().isPlaying());
    }
}
