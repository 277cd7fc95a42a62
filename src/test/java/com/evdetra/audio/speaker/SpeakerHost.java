package com.evdetra.audio.speaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.evdetra.audio.Host;
import com.evdetra.audio.Waits;
import com.evdetra.audio.entity.Device;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.XmppClient;
import com.ixrilin.api.IxrilinConnector;
import com.ixrilin.api.IxrilinController;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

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
        IxrilinConnector.running = false;
        Field driver = IxrilinController.class.getDeclaredField("driver");
        driver.setAccessible(true);
        driver.set(IxrilinController.getInstance(), null);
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

    /** The host's Wi-Fi joins a network: the connection info and the system's network-state broadcast. */
    static void phoneJoins(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid); // getSSID() answers it in quotes, as Android does
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, network);
        intent.putExtra(WifiManager.EXTRA_WIFI_INFO, info);
        app.sendBroadcast(intent);
    }

    /**
     * Clicks a view that stops the app's provisioning while its UDP listener waits in receive(). Java 17's
     * DatagramSocket.disconnect() waits for a blocked receive() (Android's does not), so stray datagrams to the
     * phone's port let the listener's loop see that it was stopped.
     */
    static void clickStoppingProvisioning(View view) throws Exception {
        AtomicBoolean clicked = new AtomicBoolean();
        Thread nudge = new Thread(() -> {
            try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
                byte[] stray = {0};
                while (!clicked.get()) {
                    socket.send(new DatagramPacket(stray, 1, InetAddress.getLoopbackAddress(), Speaker.PHONE_PORT));
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        nudge.start();
        view.performClick();
        clicked.set(true);
        nudge.join();
    }

    static void stop() {
        XmppClient.disconnect();
        Host.stop();
    }
}
