/*
 * Runs Wi-Fi provisioning from My devices against the stub speaker. openSetup goes from the main
 * frame's tab at index 4 to MyDeviceActivity, checks the device list starts empty and opens
 * IxrilinConfigDialog from its right-hand text. The first test puts the phone on HomeNet, sends
 * the password and waits for the stub to decode both. It then checks the stored device, the
 * channel id, the login and the updated device list. The second test covers the toast when the
 * phone has no Wi-Fi, the timeout when the speaker is not in setup mode, and then retry and back.
 * tearDown clears the static IxrilinConnector.running flag before stopping the stub.
 */
package com.evdetra.audio.speaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.entity.Device;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.MyDeviceActivity;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.evdetra.audio.ui.dialog.IxrilinConfigDialog;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.ixrilin.api.IxrilinConnector;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Speaker;

/**
 * J34 Wi-Fi provisioning from My devices' search: SSID and password go to the speaker as length-coded UDP
 * (com.ixrilin.api, on 127.0.0.1 only), the speaker answers, its serial number is asked (type 6), encoded and
 * stored, and the phone logs in to it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WifiProvisioningTest {
    private Speaker speaker;
    /**
     * Gives DeviceDao its context and owns the tab host that openSetup switches.
     */
    private MainActivity main;
    /**
     * Set by openSetup and read again after the dialog closes, to check the device list refreshed.
     */
    private MyDeviceActivity devices;

    @Before
    public void setUp() throws Exception {
        speaker = SpeakerHost.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        IxrilinConnector.running = false;
        SpeakerHost.stop();
    }

    private List<Device> devices() {
        // A new DeviceDao is asked on every call, so each assertion sees what is stored at that
        // moment.
        return new DeviceDao(main).getDevices();
    }

    private IxrilinConfigDialog openSetup() throws Exception {
        // Tab index 4 holds the row that opens My devices. The 100 ms idle lets the switch take
        // effect before that row is clicked.
        main.tabHost.setCurrentTab(4);
        Host.idle(100);
        main.findViewById(R.id.set_my_device).performClick();
        devices = (MyDeviceActivity) Host.next(main);
        // The empty-list text must show before provisioning, so the count of 1 checked later is
        // the new device alone.
        assertEquals(View.VISIBLE, devices.findViewById(R.id.empty_text).getVisibility());
        devices.findViewById(R.id.right_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof IxrilinConfigDialog);
        return (IxrilinConfigDialog) dialog;
    }

    private static boolean visible(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theSpeakerLearnsTheWifiAndIsStored() throws Exception {
        IxrilinConfigDialog dialog = openSetup();
        // The dialog opens on the router page, where the SSID is shown and the password is typed.
        assertTrue(visible(dialog, R.id.router_layout));
        SpeakerHost.phoneJoins("HomeNet");
        // Only the end of the label is matched, so any text before the router name is accepted.
        SpeakerHost.until("the router's name", () -> ((TextView) dialog.findViewById(R.id.router_name_text))
                .getText().toString().endsWith("HomeNet"));

        ((EditText) dialog.findViewById(R.id.ixrilin_password_input)).setText("home-pass-1");
        dialog.findViewById(R.id.start_btn).performClick();
        assertTrue(visible(dialog, R.id.connecting_layout));
        // provisionedSsid stays null until the stub has decoded the UDP packets, which makes it
        // the condition to wait on.
        SpeakerHost.until("the speaker to decode the Wi-Fi", () -> speaker.provisionedSsid != null);
        assertEquals("HomeNet", speaker.provisionedSsid);
        assertEquals("home-pass-1", speaker.provisionedPassword);

        SpeakerHost.until("the success page", () -> visible(dialog, R.id.succ_layout));
        assertEquals(1, devices().size());
        // The stored serial is the speaker's encoded form, while AppContext.channelId keeps the
        // plain serial.
        assertEquals(speaker.encodedSerial(), devices().get(0).getSnCode());
        assertEquals(speaker.serial, AppContext.getInstance().channelId);
        // the new speaker is logged in to, as the start would
        SpeakerHost.until("the speaker login", () -> AppUtil.loginMode == 1 && devices().get(0).getState() == 1);
        dialog.findViewById(R.id.succ_cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        // My devices lists it (the success broadcast)
        assertEquals(View.GONE, devices.findViewById(R.id.empty_text).getVisibility());
        assertEquals(1, ((ListView) devices.findViewById(R.id.device_list)).getAdapter().getCount());
        Screens.save(devices, "J34-device-added");
    }

    @Test
    public void withoutWifiNothingIsSentAndWithoutAnswerItTimesOut() throws Exception {
        IxrilinConfigDialog dialog = openSetup();
        dialog.findViewById(R.id.start_btn).performClick();
        // Before the phone joins any Wi-Fi, start only shows the toast and leaves the router page
        // in place.
        assertEquals(main.getString(R.string.no_usable_wifi), ShadowToast.getTextOfLatestToast());
        assertTrue(visible(dialog, R.id.router_layout));

        // With setup mode off, the stub ignores the packets, so no answer ever comes.
        speaker.setupMode = false;
        SpeakerHost.phoneJoins("HomeNet");
        SpeakerHost.until("the router's name", () -> ((TextView) dialog.findViewById(R.id.router_name_text))
                .getText().toString().endsWith("HomeNet"));
        dialog.findViewById(R.id.start_btn).performClick();
        assertTrue(visible(dialog, R.id.connecting_layout));
        // 121 s of idling runs the clock past the provisioning timeout. The dialog then shows the
        // fail page with the countdown label reading 100, and nothing is stored.
        Host.idle(121000);
        assertTrue(visible(dialog, R.id.fail_layout));
        assertEquals("100", ((TextView) dialog.findViewById(R.id.ixrilin_countdown_label)).getText().toString());
        assertEquals(0, devices().size());

        // Retry returns to the router page and must leave IxrilinConnector.running false, which
        // the next line checks.
        SpeakerHost.clickStoppingProvisioning(dialog.findViewById(R.id.retry_btn));
        assertTrue(visible(dialog, R.id.router_layout));
        assertFalse(IxrilinConnector.running);
        dialog.findViewById(R.id.back_btn).performClick();
        assertFalse(dialog.isShowing());
    }
}
