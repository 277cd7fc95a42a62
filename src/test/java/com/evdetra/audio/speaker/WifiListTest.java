/*
 * Drives the Wi-Fi list screen against a stub speaker that setUp starts. The phone's scan results
 * are faked to show the speaker's open network and a WPA2 home network, and the phone is put on
 * the speaker's network. openList waits until the screen has stored the speaker's network name.
 * join picks a row by SSID and submits a password through InputDialog. result waits for the
 * SuccessWiFiActivity start. The tests check what the stub recorded and where the result screen's
 * button leads, and a last test checks WifiConfigActivity's two buttons.
 */
package com.evdetra.audio.speaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.SuccessWiFiActivity;
import com.evdetra.audio.ui.WifiConfigActivity;
import com.evdetra.audio.ui.WifiListActivity;
import com.evdetra.audio.ui.dialog.CircleCountdownDialog;
import com.evdetra.audio.ui.dialog.InputDialog;
import com.evdetra.audio.utils.AppContext;
import com.google.gson.JsonObject;

import java.util.Arrays;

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
import org.robolectric.shadows.ShadowScanResult;

import stubs.Speaker;

/**
 * J35 Wi-Fi setup through the speaker's own network: the phone is on the speaker's access point, the speaker's
 * list of access points (type 2), one picked with its password (InputDialog), the join request (type 5) with the
 * countdown ring, WifiDisConnectReceiver asking whether it joined, SuccessWiFiActivity; WifiConfigActivity's two
 * choices.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WifiListTest {
    /**
     * The stub speaker. Its ssid, accessPoints, joinRequests and joined fields are set before the
     * screen opens and read back afterwards to see what the app asked for.
     */
    private Speaker speaker;
    /**
     * Used to reach the WifiManager shadow and to read the broadcasts the app sent.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        speaker = SpeakerHost.start();
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // the phone sees the speaker's own network and the home network, and is on the speaker's
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Arguments are SSID, BSSID, capabilities, signal level in dBm (-40 and -48) and frequency
        // 2437 MHz. The speaker's entry has only [ESS], with no security flags, while HomeNet
        // advertises WPA2-PSK.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance(speaker.ssid, "02:00:00:00:00:01", "[ESS]", -40, 2437),
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -48, 2437)));
        // Run after the scan results are in place, so the app sees the speaker's network both in
        // the scan and as the current connection.
        SpeakerHost.phoneJoins(speaker.ssid);
    }

    @After
    public void tearDown() {
        SpeakerHost.stop();
    }

    /** The screen, once it learnt the speaker's network name (WifiChangeReceiver, type 1). */
    private WifiListActivity openList() {
        // setup() takes the activity through create, start and resume, so the list is on screen
        // before the wait below.
        WifiListActivity list = Robolectric.buildActivity(WifiListActivity.class).setup().get();
        // openList returns only once AppContext.networkType equals the speaker's SSID.
        SpeakerHost.until("the speaker's network name", () -> speaker.ssid.equals(AppContext.getInstance().networkType));
        return list;
    }

    /** Picks a network in the list and gives its password. */
    private static void join(WifiListActivity list, String ssid, String password) {
        ListView networks = list.findViewById(R.id.wifiListView);
        // Stays -1 when no adapter item equals ssid. The loop does not break, so with duplicate
        // SSIDs the last matching row is picked.
        int position = -1;
        for (int i = 0; i < networks.getAdapter().getCount(); i++) {
            if (ssid.equals(networks.getAdapter().getItem(i))) {
                position = i;
            }
        }
        // performItemClick needs a row view, so one is built with getView. Position and id are
        // both passed as the row index.
        networks.performItemClick(networks.getAdapter().getView(position, null, networks), position, position);
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof InputDialog);
        EditText text = input.findViewById(R.id.audio_name_input);
        // The dialog's hint carries the SSID of the clicked row, which shows the right network was
        // picked.
        assertEquals(ssid, text.getHint().toString());
        text.append(password); // typed into the field
        input.findViewById(R.id.input_btn).performClick();
        // The countdown ring must be the newest dialog once the password is submitted, which is
        // what join leaves behind for the caller.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CircleCountdownDialog);
    }

    /**
     * peekNextStartedActivity leaves the intent queued, so Host.next can still take it and return
     * the started SuccessWiFiActivity.
     */
    private SuccessWiFiActivity result(WifiListActivity list) throws Exception {
        SpeakerHost.until("the result screen", () -> {
            Intent next = shadowOf(list).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(SuccessWiFiActivity.class.getName());
        });
        return (SuccessWiFiActivity) Host.next(list);
    }

    @Test
    public void theSpeakerJoinsTheHomeNetwork() throws Exception {
        WifiListActivity list = openList();
        Screens.save(list, "J35-wifi-list");
        join(list, "HomeNet", "home-pass-1");
        // the speaker leaves its own network to join: the request fails, the phone goes back to the speaker's
        // network and asks after 19 s whether it joined
        Waits.until("the join request to end", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "android.net.wifi.WifiDisConnectReceiver".equals(i.getAction())));
        // The stub records the SSID it joined, so this proves the right name and password reached
        // it.
        assertEquals("HomeNet", speaker.joined);
        SuccessWiFiActivity done = result(list);
        Screens.save(done, "J35-success");
        // On success the button carries the go-home label asserted here, and clicking it below
        // starts MainActivity.
        assertEquals("返回主页", ((Button) done.findViewById(R.id.btn_returned)).getText().toString());
        assertEquals(done.getString(R.string.app_connect_success_title),
                ((TextView) done.findViewById(R.id.txt_title)).getText().toString());
        done.findViewById(R.id.btn_returned).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSingleAccessPointWithAWrongPasswordIsRefused() throws Exception {
        // Only the first access point is kept, and the join below expects it to be HomeNet.
        JsonObject home = speaker.accessPoints.get(0);
        speaker.accessPoints.clear();
        speaker.accessPoints.add(home);
        WifiListActivity list = openList();
        join(list, "HomeNet", "wrong-pass");
        SuccessWiFiActivity done = result(list);
        // Exactly one join request reached the speaker, so a refused password is not retried.
        assertEquals(Arrays.asList("HomeNet"), speaker.joinRequests);
        assertEquals(null, speaker.joined);
        // With the join refused, the same button carries the reconfigure label and finishes the
        // result screen instead of starting another.
        assertEquals("重新配置", ((Button) done.findViewById(R.id.btn_returned)).getText().toString());
        done.findViewById(R.id.btn_returned).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void wifiConfigOffersLoginOrTheWifiList() throws Exception {
        WifiConfigActivity config = Robolectric.buildActivity(WifiConfigActivity.class).setup().get();
        // The connect button opens the Wi-Fi list and sets AppContext.showingDialog. The other
        // button goes to the login screen and stores "noneWifi" as the channel id.
        config.findViewById(R.id.connectWifiButton).performClick();
        assertEquals(WifiListActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppContext.getInstance().showingDialog);
        config.findViewById(R.id.offWifiButton).performClick();
        assertEquals("com.evdetra.audio.ui.LoginActivity", shadowOf(config).getNextStartedActivity().getComponent().getClassName());
        assertEquals("noneWifi", AppContext.getInstance().channelId);
    }
}
