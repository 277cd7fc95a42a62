/*
 * Drives the tab at index 4 of the main screen under Robolectric. Its rows start other screens,
 * and two image-button switches flip their drawables. The firmware row either refuses when no
 * speaker is connected or compares the speaker's version with the one the backend serves. setUp
 * starts the host and opens the tab on the activity that Flows.main returns. tearDown clears the
 * static AppContext and AppUtil fields the firmware test sets, so one test's speaker state does
 * not reach the next. Started activities come from the Robolectric shadow queue, and dialogs from
 * its list of shown dialogs.
 */
package com.evdetra.audio.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.account.Flows;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.MyDeviceActivity;
import com.evdetra.audio.ui.SleepTimeActivity;
import com.evdetra.audio.ui.UpgradeDeviceActivity;
import com.evdetra.audio.ui.dialog.ConfirmDialog;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J38 the settings tab: its rows, the two switches and the firmware check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SetTabTest {
    /**
     * The activity under test, built again for every test by setUp.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.start();
        main = Flows.main();
        // Index 4 is the tab whose title the first test checks; the idle lets pending work run
        // before any view is looked up.
        main.tabHost.setCurrentTab(4);
        Host.idle(100);
    }

    @After
    public void tearDown() {
        // These statics outlive the activity. Left set, they would make the next test see a
        // connected speaker, while rowsAndSwitches expects none.
        AppContext.getInstance().showingDialog = false;
        AppUtil.positionText = null;
        AppUtil.speakerVersion = null;
        Host.stop();
    }

    /**
     * Pops the next intent the main activity started and returns its class name, or null if
     * nothing was started. Each call consumes one intent, so each click is checked right after it.
     */
    private String started() {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Returns the first ConfirmDialog that Robolectric recorded as shown and that is still
     * showing, or null. The firmware test polls this because the offer appears only after the
     * asynchronous version check.
     */
    private static Dialog offer() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /**
     * Reads the drawable resource id the button's image came from; that id is how the switches' on
     * and off states are told apart.
     */
    private static int image(ImageButton b) {
        return shadowOf(b.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsAndSwitches() throws Exception {
        Screens.save(main, "J38-set");
        assertTrue(Screens.texts(main.findViewById(R.id.title_menu)).contains("设置"));
        main.findViewById(R.id.set_file_sleep).performClick();
        assertEquals(SleepTimeActivity.class.getName(), started());
        main.findViewById(R.id.set_my_device).performClick();
        assertEquals(MyDeviceActivity.class.getName(), started());

        ImageButton child = main.findViewById(R.id.set_child_switch);
        ImageButton wifi = main.findViewById(R.id.set_wifi_only_switch);
        // Both switches start off. One click turns the child switch on, two clicks bring the Wi-Fi
        // switch back to off, and a second click turns the child switch off again.
        child.performClick();
        assertEquals(R.drawable.toggle_on, image(child));
        wifi.performClick();
        wifi.performClick();
        assertEquals(R.drawable.toggle_off, image(wifi));
        child.performClick();
        assertEquals(R.drawable.toggle_off, image(child));

        // no speaker connected: no firmware check
        main.findViewById(R.id.set_device_upgrade).performClick();
        assertEquals("请先连接设备", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firmwareCheckDownloadsTheNewerFirmware() throws Exception {
        // a speaker is connected and reported its firmware version
        AppContext.getInstance().showingDialog = true;
        // The upgrade row reads these statics. The backend serves 2.1.0, as the firmware file name
        // below shows, so a speaker at 2.1.0 is equal and only a toast comes back.
        AppUtil.positionText = "00:00";
        AppUtil.speakerVersion = "2.1.0";
        main.findViewById(R.id.set_device_upgrade).performClick();
        // The check is asynchronous, so the test polls for the toast instead of asserting at once.
        Waits.until("the answer", () -> "当前固件已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // a version with one part more than the server's is compared part by part too
        int shown = ShadowToast.shownToastCount();
        AppUtil.speakerVersion = "2.1.0.1";
        main.findViewById(R.id.set_device_upgrade).performClick();
        Waits.until("the second answer", () -> ShadowToast.shownToastCount() > shown
                && "当前固件已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // 2.0.9 against 2.1.0 differs at the second part (0 < 1), so this time a ConfirmDialog
        // offers the new firmware.
        AppUtil.speakerVersion = "2.0.9";
        main.findViewById(R.id.set_device_upgrade).performClick();
        Waits.until("the offer", () -> offer() != null);
        Dialog offer = offer();
        assertEquals("检测到新的固件！", ((TextView) offer.findViewById(R.id.confirm_msg)).getText().toString());
        offer.findViewById(R.id.confirm_yes_btn).performClick();
        assertEquals(UpgradeDeviceActivity.class.getName(), started());

        // The download lands under external storage, named by the served version. The wait
        // compares lengths while the file is still being written, and only then are the bytes
        // compared in full.
        File firmware = new File(Environment.getExternalStorageDirectory(), "hxsz/fw/2.1.0.bin");
        byte[] served = Host.backend.files.get("files/fw-2.1.0.bin");
        Waits.until("the firmware file", () -> firmware.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(firmware.toPath()));
    }
}
