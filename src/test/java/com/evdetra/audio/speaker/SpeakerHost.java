package com.evdetra.audio.speaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.evdetra.audio.Host;
import com.evdetra.audio.entity.Device;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.evdetra.audio.utils.XmppClient;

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

    static void stop() {
        XmppClient.disconnect();
        Host.stop();
    }
}
