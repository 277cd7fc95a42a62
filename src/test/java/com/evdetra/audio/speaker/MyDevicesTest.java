/*
 * Tests the My devices list reached from the Set tab, using the DeviceDao rows and the test
 * speaker. setUp logs the app in to the speaker and then sends an offline event, so each test
 * starts with the stored device in state 0 and shown as unconnected. The connect test checks that
 * each connect click sends one status request (type 53) with the raw serial: an offline answer
 * keeps state 0, an online one logs in and sets state 1, and a serial with no speaker behind it
 * leaves the current connection alone. The other test opens set-up-again and then deletes the
 * device.
 */
package com.evdetra.audio.speaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.entity.Device;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.MyDeviceActivity;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.evdetra.audio.ui.dialog.DeviceDialog;
import com.evdetra.audio.ui.dialog.IxrilinConfigDialog;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Speaker;

/** J36 My devices (Set tab): the stored speakers, connect (status 53 -> 54, then login), set up again, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyDevicesTest {
    private Speaker speaker;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        speaker = SpeakerHost.start();
        SpeakerHost.bind(RuntimeEnvironment.getApplication(), speaker);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The offline event is only sent after the login, so that the app has a connection to
        // receive it on.
        SpeakerHost.until("the speaker login", () -> AppUtil.loginMode == 1);
        // the speaker drops off the network: the app marks it offline
        speaker.event(0, "1");
        // Waits until the app has written state 0 to DeviceDao, which the list then shows as
        // unconnected.
        SpeakerHost.until("the device offline", () -> device().getState() == 0);
    }

    @After
    public void tearDown() {
        SpeakerHost.stop();
    }

    /**
     * Returns the first stored device, or null once the list is empty, which the delete test
     * checks.
     */
    private Device device() {
        List<Device> devices = new DeviceDao(main).getDevices();
        return devices.isEmpty() ? null : devices.get(0);
    }

    /**
     * Switches to tab 4 and idles so that set_my_device can be clicked, then takes the
     * MyDeviceActivity the click starts.
     */
    private MyDeviceActivity openMyDevices() throws Exception {
        main.tabHost.setCurrentTab(4);
        Host.idle(100);
        main.findViewById(R.id.set_my_device).performClick();
        return (MyDeviceActivity) Host.next(main);
    }

    private static View row(MyDeviceActivity activity, int position) {
        ListView list = activity.findViewById(R.id.device_list);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The connect button of a row opens a DeviceDialog; the assert fails early if some other
     * dialog comes up.
     */
    private static DeviceDialog openDeviceDialog(MyDeviceActivity activity, int position) {
        row(activity, position).findViewById(R.id.connect).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeviceDialog);
        return (DeviceDialog) dialog;
    }

    @Test
    public void connectAsksTheSpeakersStatusThenLogsIn() throws Exception {
        // a second stored serial that has no device behind it
        new DeviceDao(main).insert(new Device(0, "EV2014120100099-code", null, "EV2014120100099", 1));
        MyDeviceActivity devices = openMyDevices();
        View row = row(devices, 0);
        // The row shows the encoded serial, the chat account name, not the raw serial.
        assertEquals(speaker.encodedSerial(), ((TextView) row.findViewById(R.id.snCode)).getText().toString());
        assertEquals("设备未连接", ((TextView) row.findViewById(R.id.status)).getText().toString());
        Screens.save(devices, "J36-my-devices");

        // still offline: the server answers code 9 and the device stays unconnected
        speaker.online = false;
        DeviceDialog dialog = openDeviceDialog(devices, 0);
        dialog.findViewById(R.id.btn_connect).performClick();
        SpeakerHost.until("the offline answer", () -> "设备已经离线,请重连音响".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, device().getState());
        // The status request carries the raw serial in SN, even though the row shows the encoded
        // one.
        assertEquals(speaker.serial, speaker.commands(53).get(0).get("SN"));

        // online again: status 0, then the login marks it connected
        speaker.online = true;
        dialog.findViewById(R.id.btn_connect).performClick();
        SpeakerHost.until("the connection", () -> "连接成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertEquals(1, device().getState());
        assertEquals(1, AppUtil.loginMode);
        // Two clicks, two type 53 commands: a connect sends a new status request each time and
        // does not reuse the earlier answer.
        assertEquals(2, speaker.commands(53).size());
        // The row is rebuilt from the adapter, so it reflects the state stored after the login.
        assertEquals("设备已连接", ((TextView) row(devices, 0).findViewById(R.id.status)).getText().toString());

        // the other serial: the app's offline message, and the speaker stays connected
        openDeviceDialog(devices, 1).findViewById(R.id.btn_connect).performClick();
        // This message comes from the app itself, not from the speaker's code-9 answer checked
        // earlier.
        SpeakerHost.until("the other's status", () -> "当前音响已离线，请重新配置网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, device().getState());
        assertEquals(1, AppUtil.loginMode);
        // The failed connect leaves the chat channel on the first speaker's serial.
        assertEquals(speaker.serial, AppContext.getInstance().channelId);
    }

    @Test
    public void deleteRemovesTheSpeakerAndSetUpAgainOpensTheWifiSetup() throws Exception {
        MyDeviceActivity devices = openMyDevices();
        DeviceDialog dialog = openDeviceDialog(devices, 0);
        // The reset button closes the device dialog and opens the Wi-Fi set-up dialog with its
        // router section visible.
        dialog.findViewById(R.id.btn_reset).performClick();
        assertFalse(dialog.isShowing());
        Dialog setup = ShadowDialog.getLatestDialog();
        assertTrue(setup instanceof IxrilinConfigDialog);
        assertEquals(View.VISIBLE, setup.findViewById(R.id.router_layout).getVisibility());
        setup.findViewById(R.id.back_btn).performClick();
        assertFalse(setup.isShowing());

        dialog = openDeviceDialog(devices, 0);
        // Delete needs no confirmation: it removes the DeviceDao row and the list entry at once.
        dialog.findViewById(R.id.btn_delete).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(null, device());
        assertEquals(0, ((ListView) devices.findViewById(R.id.device_list)).getAdapter().getCount());
    }
}
