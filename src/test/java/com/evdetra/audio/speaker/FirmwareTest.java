/*
 * Tests the firmware upgrade reached from the main screen's Set tab, with the test speaker logged
 * in over chat. setUp resets the app's static state, stores the speaker as the phone's device,
 * builds MainActivity and waits until the speaker login and its firmware version "2.0.3" are
 * known. The first test follows the upgrade path: the offer, the download into DownListDao, the
 * upload to the speaker, the reboot request and the delete. The second test shows that an equal
 * version is not offered, and that an upload the speaker refuses leaves the app's state unchanged.
 */
package com.evdetra.audio.speaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.entity.DownList;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.UpgradeDeviceActivity;
import com.evdetra.audio.ui.banner.DownListDao;
import com.evdetra.audio.ui.dialog.CloseDialog;
import com.evdetra.audio.ui.dialog.ConfirmDialog;
import com.evdetra.audio.ui.dialog.FirmwareUpgradeDialog;
import com.evdetra.audio.utils.AppUtil;

import java.io.File;
import java.nio.file.Files;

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

import stubs.BackendServer;
import stubs.Speaker;

/**
 * J37 firmware (Set tab): the speaker's version against the server's, the download from the backend, the upload
 * to the speaker (port 80 of its address) with the close dialog, and delete.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirmwareTest {
    /**
     * A fresh speaker for each test, from SpeakerHost.start(); tests set its firmware and
     * acceptFirmware and read back uploaded and rebooted.
     */
    private Speaker speaker;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // start() must come first: it resets the static AppUtil fields and the XMPP connection
        // that an earlier test may have left set.
        speaker = SpeakerHost.start();
        // The device row has to exist before MainActivity is built, so that the app has a stored
        // speaker to log in to.
        SpeakerHost.bind(RuntimeEnvironment.getApplication(), speaker);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both parts are needed: the upgrade offer in the first test depends on the version
        // already being known.
        SpeakerHost.until("the speaker's firmware version",
                () -> AppUtil.loginMode == 1 && "2.0.3".equals(AppUtil.speakerVersion));
        // Tab 4 holds the set_device_upgrade entry; the short idle lets the tab switch run before
        // any click.
        main.tabHost.setCurrentTab(4);
        Host.idle(100);
    }

    @After
    public void tearDown() {
        // Disconnects XMPP and stops Host so that the next test starts from nothing.
        SpeakerHost.stop();
    }

    private static ListView files(UpgradeDeviceActivity upgrade) {
        return upgrade.findViewById(R.id.lv_version);
    }

    /**
     * Builds row 0 fresh from the adapter each call, so clicks reach the adapter's current
     * listeners; the list must hold at least one entry.
     */
    private static View fileRow(UpgradeDeviceActivity upgrade) {
        ListView list = files(upgrade);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void aNewerFirmwareIsDownloadedUploadedToTheSpeakerAndDeleted() throws Exception {
        main.findViewById(R.id.set_device_upgrade).performClick();
        SpeakerHost.until("the offer", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("检测到新的固件！", ((TextView) offer.findViewById(R.id.confirm_msg)).getText().toString());
        offer.findViewById(R.id.confirm_yes_btn).performClick();
        // Confirming the offer starts UpgradeDeviceActivity; Host.next returns the activity that
        // main started.
        UpgradeDeviceActivity upgrade = (UpgradeDeviceActivity) Host.next(main);

        // One list entry means the download has finished and its DownList record is stored.
        SpeakerHost.until("the download", () -> files(upgrade).getAdapter().getCount() == 1);
        DownList stored = new DownListDao(upgrade).getAll().get(0);
        File file = new File(stored.getUrl());
        byte[] image = BackendServer.class.getResourceAsStream("files/fw-2.1.0.bin").readAllBytes();
        // The stored url is a local file path, and its bytes must equal the image resource that
        // the backend serves.
        assertArrayEquals(image, Files.readAllBytes(file.toPath()));
        assertEquals(stored.getName(), ((TextView) fileRow(upgrade).findViewById(R.id.folder_name)).getText());
        Screens.save(upgrade, "J37-upgrade");

        // upload: progress, "nidaye", reboot, the close dialog
        fileRow(upgrade).findViewById(R.id.btn_download).performClick();
        // Right after the click the progress dialog is the latest one; the CloseDialog replaces it
        // only when the upload ends.
        assertTrue(ShadowDialog.getLatestDialog() instanceof FirmwareUpgradeDialog);
        SpeakerHost.until("the upload", () -> ShadowDialog.getLatestDialog() instanceof CloseDialog);
        assertEquals("上传完成，准备开始升级", ShadowToast.getTextOfLatestToast());
        // Mode 3 marks the upgrade in progress, unlike the 1 that the failing upload in the other
        // test keeps.
        assertEquals(3, AppUtil.loginMode);
        assertArrayEquals(image, speaker.uploaded);
        // The reboot request can come after the close dialog, so it is waited for on its own.
        SpeakerHost.until("the reboot request", () -> speaker.rebooted);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close_dialog).performClick();

        // delete
        fileRow(upgrade).findViewById(R.id.btn_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认是否删除", ((TextView) confirm.findViewById(R.id.confirm_msg)).getText().toString());
        confirm.findViewById(R.id.confirm_yes_btn).performClick();
        assertFalse(file.exists());
        assertEquals(0, files(upgrade).getAdapter().getCount());
    }

    @Test
    public void theLatestFirmwareIsNotOfferedAndAnUploadWithoutTheSpeakersOkFails() throws Exception {
        // With the suffixed firmware string the app stores only "2.1.0", equal to the server's
        // latest, so no offer appears.
        speaker.firmware = "2.1.0-20141201";
        speaker.event(0, "0"); // back online: the app asks its address and version again
        SpeakerHost.until("the new version", () -> "2.1.0".equals(AppUtil.speakerVersion));
        main.findViewById(R.id.set_device_upgrade).performClick();
        SpeakerHost.until("the answer", () -> "当前固件已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // a firmware file an earlier download left
        File dir = new File(Environment.getExternalStorageDirectory(), "hxsz/fw");
        // The file and its DownList row are written by hand, so the upgrade screen lists an entry
        // without any download.
        dir.mkdirs();
        File file = new File(dir, "2.1.0.bin");
        Files.write(file.toPath(), new byte[] {1, 2, 3, 4});
        new DownListDao(main).insert(new DownList(file.getName(), "0.00MB", file.getPath()));
        UpgradeDeviceActivity upgrade = Robolectric.buildActivity(UpgradeDeviceActivity.class).setup().get();
        // Makes the speaker refuse the upload, so the test sees the failure toast and not the
        // close dialog.
        speaker.acceptFirmware = false;
        fileRow(upgrade).findViewById(R.id.btn_download).performClick();
        SpeakerHost.until("the failure", () -> "升级失败".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the upgrade dialog stays open, and the speaker is neither rebooted nor the
        // login mode changed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(speaker.rebooted);
        assertEquals(1, AppUtil.loginMode);
    }
}
