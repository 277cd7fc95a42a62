package com.evdetra.audio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.evdetra.audio.api.ApiUrls;
import com.evdetra.audio.service.MusicService;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.BackendServer;

/**
 * The host's part that Android itself would do, for tests and the launcher: the stand-in servers started and
 * the app's host settings pointed at them, MusicService created for bindService, activities started from the
 * intents the app sends.
 */
public final class Host {
    public static BackendServer backend;

    private Host() {
    }

    public static void start() throws Exception {
        backend = new BackendServer(0).start();
        ApiUrls.appBaseUrl = backend.appBaseUrl();
        ApiUrls.rootUrl = backend.rootUrl();
        stubs.Speaker.pointApp();
        com.evdetra.audio.content.MusicHost.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(new Intent(app, MusicService.class)));
    }

    public static void stop() {
        if (backend != null) {
            backend.stop();
        }
        com.evdetra.audio.content.MusicHost.stop();
    }

    /** Lets the main looper run for the given time (delayed posts, timers). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that {@code from} asked for last, or returns null. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        return Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }
}
