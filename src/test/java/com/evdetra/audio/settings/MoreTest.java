/*
 * Tests of the More screen's push switch, cache size and clearing, and version check. setUp starts
 * the host and opens the main activity; openMore clicks the More row and returns the started
 * screen, and write creates zero-filled files of a given size on external storage. The push test
 * reads the switch state from shared preferences, and the cache test compares the shown size with
 * what is on disk. The version test changes the code served by InfoEndpoints and follows the offer
 * and download dialogs.
 */
package com.evdetra.audio.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.account.Flows;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.PersonMoreActivity;
import com.evdetra.audio.utils.FileUtils2;
import com.evdetra.audio.wight.UISwitchButton;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.InfoEndpoints;

/** J39 the More screen: push switch, cache size and clearing, the app version check and update download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoreTest {
    private MainActivity main;
    private File sdcard;

    @Before
    public void setUp() throws Exception {
        Host.start();
        sdcard = Environment.getExternalStorageDirectory();
        main = Flows.main();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private PersonMoreActivity openMore() throws Exception {
        main.findViewById(R.id.rl_more).performClick();
        return (PersonMoreActivity) Host.next(main);
    }

    /**
     * Creates any missing parent directories, then writes size zero bytes, replacing any existing
     * file.
     */
    private static void write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
    }

    @Test
    public void pushSwitchStopsAndResumesPush() throws Exception {
        PersonMoreActivity more = openMore();
        UISwitchButton push = more.findViewById(R.id.push_switch);
        assertTrue(push.isChecked());
        push.performClick();
        // Switching off stores false under "push" in the "ispush" preferences, and the unbind sets
        // bind_flag to "not"; switching on stores true and "ok".
        Waits.until("push off", () -> !more.getSharedPreferences("ispush", Context.MODE_PRIVATE).getBoolean("push", true));
        Waits.until("the unbind", () -> "not".equals(
                PreferenceManager.getDefaultSharedPreferences(more).getString("bind_flag", "")));

        push.performClick();
        Waits.until("push on", () -> more.getSharedPreferences("ispush", Context.MODE_PRIVATE).getBoolean("push", false));
        Waits.until("the bind", () -> "ok".equals(
                PreferenceManager.getDefaultSharedPreferences(more).getString("bind_flag", "")));
        // the next visit shows the stored state
        push.performClick();
        Waits.until("push off", () -> !more.getSharedPreferences("ispush", Context.MODE_PRIVATE).getBoolean("push", true));
        assertFalse(((UISwitchButton) openMore().findViewById(R.id.push_switch)).isChecked());
    }

    @Test
    public void cacheSizeAndClear() throws Exception {
        // A 200 KiB lyric file adds a known amount to the cache.
        write(new File(sdcard, "hxsz/lrc/song.lrc"), 200 * 1024);
        // the image loader's disk cache holds the music hall's images once they stop coming
        File images = new File(sdcard, "hxsz/mhyt/ImageCache");
        // cached[0] is the last size read and cached[1] the time it last changed; a one-element
        // array slot is used because the lambda cannot assign locals. Starting at -1 makes the
        // first reading count as a change.
        long[] cached = {-1, 0};
        Waits.until("the shown images cached", () -> {
            long now = FileUtils2.getDirSize(images);
            if (now != cached[0]) {
                cached[0] = now;
                cached[1] = System.currentTimeMillis();
            }
            // Done once the cache is not empty and its size has held for more than 500 ms.
            return now > 0 && System.currentTimeMillis() - cached[1] > 500;
        });
        PersonMoreActivity more = openMore();
        TextView size = more.findViewById(R.id.cache_size_tv);
        // The label shows the images plus the 204800-byte lyric file, formatted by FileUtils2.
        assertEquals(FileUtils2.formatSize(cached[0] + 200 * 1024), size.getText().toString());
        Screens.save(more, "J39-more");
        assertTrue(Screens.texts(more.findViewById(R.id.about_rl)).contains("清除缓存"));

        // The about_rl row clears the cache: the lyric folder is deleted and the label drops to
        // zero at once, while the toast waits for the server call.
        more.findViewById(R.id.about_rl).performClick();
        assertFalse(new File(sdcard, "hxsz/lrc").exists());
        assertEquals("images and lyrics gone", FileUtils2.formatSize(0), size.getText().toString());
        Waits.until("the server's recently played list cleared", () -> "缓存已经清除!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void versionCheckDownloadsTheUpdate() throws Exception {
        InfoEndpoints info = InfoEndpoints.of(Host.backend);
        PersonMoreActivity more = openMore();
        // the same version: nothing to do
        info.info.getAsJsonObject("appVersion").addProperty("code", 1);
        more.findViewById(R.id.clear_rl).performClick();
        Waits.until("the answer", () -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Code 2 is newer than the installed app, so the check offers a download instead of the
        // "already latest" toast.
        info.info.getAsJsonObject("appVersion").addProperty("code", 2);
        more.findViewById(R.id.clear_rl).performClick();
        Waits.until("the offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有最新的软件包哦，亲快下载吧~", shadowOf(offer).getMessage().toString());
        File apk = new File(sdcard, "hxsz/hxsz.apk");
        write(apk, 10); // an earlier download: only a new one at the same place replaces it
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting replaces the offer with a progress dialog, which counts to 100.
        Waits.until("the progress", () -> ShadowAlertDialog.getLatestAlertDialog() != offer);
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        ProgressBar bar = progress.findViewById(R.id.progress);
        Waits.until("the download", () -> bar.getProgress() == 100);
        // the served package is not signed like the installed app: it is deleted, not installed
        Waits.until("the package checked", () -> !apk.exists());
        // Nothing was started to install the package.
        assertNull(shadowOf(more).getNextStartedActivity());
    }
}
