package com.evdetra.audio.speaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.evdetra.audio.Host;
import com.evdetra.audio.Waits;
import com.evdetra.audio.entity.Device;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.XmppClient;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubs.Speaker;

/**
 * The host's part for the speaker jobs: the backend and music stand-ins (Host), the chat server with the speaker
 * logged in, and the speaker as a set-up phone has it stored (what J34 leaves in DeviceDao).
 */
final class SpeakerHost {
    private SpeakerHost() {
    }

    static Speaker start() throws Exception {
        Host.start();
        Speaker speaker = Speaker.get();
        speaker.reset();
        XmppClient.disconnect();
        // what a fresh process starts with (these are static)
        AppUtil.loginMode = 0;
        AppUtil.positionText = null;
        AppUtil.speakerVersion = null;
        AppUtil.isPlaying = false;
        AppUtil.isDebug = false;
        AppUtil.currentSong = null;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return speaker;
    }

    /** The speaker stored as the phone's last device (state 0 until a login marks it online). */
    static void bind(Context context, Speaker speaker) {
        DeviceDao devices = new DeviceDao(context);
        devices.insert(new Device(0, speaker.encodedSerial(), null, speaker.serial, 1));
        devices.updateLast(speaker.encodedSerial(), 0);
    }

    /**
     * Like Waits.until, but lets the main looper's clock run on too (100 ms a turn), so that delayed posts (the
     * app's 1 s start after an ack, countdowns) happen while the answers arrive.
     */
    static void until(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Waits.until(what, condition);
    }

    static void stop() {
        XmppClient.disconnect();
        Host.stop();
    }
}
