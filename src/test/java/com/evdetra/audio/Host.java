package com.evdetra.audio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.evdetra.audio.api.ApiUrls;
import com.evdetra.audio.service.MusicService;
import com.evdetra.audio.utils.AppContext;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.BackendServer;

/**
 * The host's part that Android itself would do, for tests and the launcher: the stand-in servers started and
 * the app's host settings pointed at them, the permissions the manifest asks for granted (as at install), a
 * mounted external storage at one path for the whole JVM (emptied for each run, as a phone's stays where it is),
 * MusicService created for bindService, activities started from the intents the app sends. stop() ends what the
 * app started that would outlive it here, as the end of its process does on a phone.
 */
public final class Host {
    public static BackendServer backend;
    private static final File SDCARD = new File("target/sdcard").getAbsoluteFile();
    private static ServiceController<MusicService> service;

    private Host() {
    }

    public static void start() throws Exception {
        backend = new BackendServer(0).start();
        ApiUrls.appBaseUrl = backend.appBaseUrl();
        ApiUrls.rootUrl = backend.rootUrl();
        stubs.Speaker.pointApp();
        com.evdetra.audio.content.MusicHost.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        empty(SDCARD);
        ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the app set up its image loader before the host could grant and mount: again, as at a start with both
        ImageLoader.getInstance().destroy();
        ((AppContext) app).initImageLoader(app);
        service = Robolectric.buildService(MusicService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.get().onBind(new Intent(app, MusicService.class)));
    }

    private static void empty(File dir) {
        File[] files = dir.listFiles();
        for (File file : files != null ? files : new File[0]) {
            empty(file);
            file.delete();
        }
    }

    public static void stop() {
        if (backend != null) {
            backend.stop();
        }
        com.evdetra.audio.content.MusicHost.stop();
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().stop(); // its threads
        }
        if (service != null) {
            try {
                Field timer = MusicService.class.getDeclaredField("timer"); // the progress ticker
                timer.setAccessible(true);
                if (timer.get(service.get()) != null) {
                    ((Timer) timer.get(service.get())).cancel();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            service.destroy();
            service = null;
        }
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
