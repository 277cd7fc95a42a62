/*
 * Exercises recording and voice lists with MediaRecorder shadowed by Microphone, so a recording's
 * length follows how long the test idles. setUp starts Host and clears the AppContext singleton's
 * user and dialog flag. It then builds MainActivity, waits for the music service and logs a
 * backend user in. Finally it tells the media player shadow how long the files are, both those in
 * the voice directory and those the backend serves. Helpers open the voice screen from the sliding
 * menu, record for a given time, lay out list rows and read the player's data source. The tests
 * cover local recording, the naming rules and the 60 s cap, upload and the network tab, voices
 * received from a friend, and an empty friends list.
 */
package com.evdetra.audio.voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.api.ApiUrls;
import com.evdetra.audio.ui.ActivityAddFriends;
import com.evdetra.audio.ui.FriendVoiceActivity;
import com.evdetra.audio.ui.LoginActivity;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.VoiceFragmentActivity;
import com.evdetra.audio.ui.dialog.NameInputDialog;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.TripleDesUtil;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.VoiceEndpoints;

/** J31 record a voice, name it, the local and network tabs; J32 voices from friends. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Microphone.class)
public class VoiceTest {
    private MainActivity main;
    /**
     * The logged-in user's backend id. It is the receiver of friends' voices and is passed to
     * hasUnheard.
     */
    private long userId;
    /**
     * The directory where saved recordings are looked for by name.
     */
    private File voiceDir;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // AppContext is a singleton from getInstance, so these fields are reset before the main
        // frame is built.
        AppContext.getInstance().currentUser = null;
        AppContext.getInstance().showingDialog = false;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.until("the music service", () -> MainActivity.musicService != null);
        userId = login("vera@example.com");
        voiceDir = new File(Environment.getExternalStorageDirectory().getPath() + "/voice");
        // The player then reports a file's length as its byte count divided by 8, whether the file
        // is local or served by the backend under rootUrl.
        Microphone.playerKnows(voiceDir, Host.backend.files, ApiUrls.rootUrl);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private long login(String email) throws Exception {
        // The backend stores the password TripleDes-encrypted, while the login form gets it in
        // plain text.
        JsonObject user = Host.backend.addUser(email, TripleDesUtil.encrypt("secret1"));
        main.findViewById(R.id.btn_login).performClick();
        LoginActivity login = (LoginActivity) Host.next(main);
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        Waits.until("the login", () -> AppContext.getInstance().currentUser != null);
        // Returns the id of the user created here, not of whoever the app holds as currentUser.
        return user.get("id").getAsLong();
    }

    /** The sliding menu's voice row. */
    private VoiceFragmentActivity openVoice() throws Exception {
        // The menu is toggled open before the voice row inside it is clicked.
        main.getSlidingMenu().toggle();
        main.findViewById(R.id.rl_send_voice).performClick();
        return (VoiceFragmentActivity) Host.next(main);
    }

    /** Start, let millis pass, tap the ring: the name dialog comes once the file is saved. */
    private NameInputDialog record(VoiceFragmentActivity voice, long millis) {
        voice.findViewById(R.id.startRecordButton).performClick();
        // Idling advances uptimeMillis, so Microphone writes millis × 8 bytes when the ring click
        // stops the recording.
        Host.idle(millis);
        voice.findViewById(R.id.recordProgress).performClick();
        // The dialog must also be showing, because an older NameInputDialog can still be the
        // latest one tracked.
        Waits.until("the name dialog", () -> ShadowDialog.getLatestDialog() instanceof NameInputDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (NameInputDialog) ShadowDialog.getLatestDialog();
    }

    private static EditText nameField(NameInputDialog dialog) {
        return dialog.findViewById(R.id.name_input);
    }

    /** The list's i-th row view, laid out where the list is (a page not shown yet gets 720 x 1000). */
    private static View row(ListView list, int i) {
        // A list that has not been laid out yet has width and height 0, so 720 × 1000 is used
        // instead.
        int width = list.getWidth() > 0 ? list.getWidth() : 720;
        int height = list.getHeight() > 0 ? list.getHeight() : 1000;
        // EXACTLY specs plus layout make the ListView create its child rows now, so getChildAt can
        // return one.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
        // Child indexes count from the first visible row. The result is null if row i is outside
        // the laid-out area.
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /**
     * Host.idle with frames at their time, as on a phone. Robolectric's unpaused choreographer moves the clock a frame
     * (15 ms) on whenever a frame is asked for: the recording ring's tick asks for one just before the countdown's
     * tick due at the same time, which then runs late, and so do its later ticks; at the end a frame carried the
     * clock past the 3 s, and the late tick in with it, showing 00:04. Paused, a frame waits for the clock; one asked
     * for at the end comes after, as unpaused.
     */
    private static void idleWithFramesOnTime(long millis) {
        ShadowChoreographer.setPaused(true);
        // The finally block unpauses the choreographer even if idling throws, so later tests get
        // the default unpaused behaviour.
        try {
            Host.idle(millis);
        } finally {
            ShadowChoreographer.setPaused(false);
        }
        // If a frame is still pending, the clock is moved on to its vsync time, so that frame runs
        // the way it would have unpaused.
        if (ShadowChoreographer.getNextVsyncTimeNanos() != 0) {
            Host.idle(ShadowChoreographer.getNextVsyncTime() - SystemClock.uptimeMillis());
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ListView localList(VoiceFragmentActivity voice) {
        return voice.findViewById(R.id.voice_local_list);
    }

    private static ListView networkList(VoiceFragmentActivity voice) {
        return voice.findViewById(R.id.voice_network_list);
    }

    private static DataSource playing() {
        // The data source of the one shared playback controller's player, which is what every play
        // button drives.
        return shadowOf(AppContext.getPlaybackController().player).getDataSource();
    }

    @Test
    public void recordNameItAndPlayItLocally() throws Exception {
        VoiceFragmentActivity voice = openVoice();
        voice.findViewById(R.id.startRecordButton).performClick();
        // 3000 ms on time leaves the timer at exactly 00:03 rather than 00:04.
        idleWithFramesOnTime(3000);
        assertEquals("00:03", ((TextView) voice.findViewById(R.id.timerTextView)).getText().toString());
        Screens.save(voice, "J31-recording");
        voice.findViewById(R.id.recordProgress).performClick();
        Waits.until("the name dialog", () -> ShadowDialog.getLatestDialog() instanceof NameInputDialog);
        NameInputDialog dialog = (NameInputDialog) ShadowDialog.getLatestDialog();
        String recorded = nameField(dialog).getText().toString();
        // The proposed name is made of digits and the characters shown in the pattern, which is
        // the recording's date and time.
        assertTrue(recorded, recorded.matches("\\d+月\\d+日\\d+时\\d+分\\d+秒"));

        // Surrounding spaces are trimmed: the file saved below is named without them.
        nameField(dialog).setText("  早安  ");
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        File file = new File(voiceDir, "早安.mp3");
        // A 3000 ms recording is at least 3000 × 8 = 24 000 bytes. It may be longer if the clock
        // moved on before the stop.
        assertTrue(file.length() >= 3000 * Microphone.BYTES_PER_MS);
        // The file is renamed from its default name, not copied, so no file with the old name
        // remains.
        assertFalse(new File(voiceDir, recorded + ".mp3").exists());
        View first = row(localList(voice), 0);
        assertEquals("早安", text(first, R.id.track_name));
        // The length shown comes from the player's info: 24 000 bytes / 8 = 3000 ms, which reads
        // 00:03.
        assertEquals("00:03", text(first, R.id.total_timer));

        // the row opens; its play button plays the file with the progress running
        first.findViewById(R.id.expandable_toggle_button).performClick();
        first.findViewById(R.id.play_image).performClick();
        assertEquals(DataSource.toDataSource(file.getPath()), playing());
        Host.idle(1600);
        assertTrue(AppContext.getPlaybackController().player.isPlaying());
        // After 1600 ms the progress shows 00:01, so partial seconds are not rounded up.
        assertEquals("00:01", text(row(localList(voice), 0), R.id.progress_timer));
        Screens.save(voice, "J31-local");

        // its delete button removes file and row
        row(localList(voice), 0).findViewById(R.id.delete_image).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        assertEquals(0, localList(voice).getAdapter().getCount());
    }

    @Test
    public void recordingsLastOneTo60SecondsAndEmptyDottedOrTakenNamesAreRefused() throws Exception {
        VoiceFragmentActivity voice = openVoice();
        NameInputDialog first = record(voice, 500);
        nameField(first).setText("晚安");
        first.findViewById(R.id.confirm).performClick();
        // A 500 ms recording, 4000 bytes, is listed as 00:01, the one-second minimum the test name
        // states.
        assertEquals("00:01", text(row(localList(voice), 0), R.id.total_timer));

        NameInputDialog dialog = record(voice, 2000);
        String recorded = nameField(dialog).getText().toString();
        nameField(dialog).setText("");
        dialog.findViewById(R.id.confirm).performClick();
        // An empty name leaves the dialog open.
        assertTrue(dialog.isShowing());
        nameField(dialog).setText("晚.安");
        dialog.findViewById(R.id.confirm).performClick();
        // A name containing a dot is refused with a toast.
        assertEquals("请输入正确的文件名", ShadowToast.getTextOfLatestToast());
        nameField(dialog).setText("晚安");
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("当前语音名字已存在，请重新命名", ShadowToast.getTextOfLatestToast());
        // The name matches an existing one once trimmed, so the dialog stays open and nothing is
        // saved.
        nameField(dialog).setText(" 晚安 ");
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(dialog.isShowing());
        // Until a name is accepted, the recording stays under its default date-time name.
        assertTrue(new File(voiceDir, recorded + ".mp3").exists());

        // cancel throws the recording away; the list keeps only the first one
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // Cancel deletes the default-named file, and the list still holds only the first
        // recording.
        assertFalse(new File(voiceDir, recorded + ".mp3").exists());
        assertEquals(1, localList(voice).getAdapter().getCount());
        assertEquals("晚安", text(row(localList(voice), 0), R.id.track_name));

        // untouched, the recording ends by itself after 60 s
        voice.findViewById(R.id.startRecordButton).performClick();
        // 61 s of idling passes the 60 s cap, so the recording stops and the name dialog opens
        // without the ring being tapped.
        Host.idle(61000);
        // Waiting for a dialog other than the cancelled one skips the stale NameInputDialog.
        Waits.until("the name dialog", () -> ShadowDialog.getLatestDialog() != dialog
                && ShadowDialog.getLatestDialog() instanceof NameInputDialog);
        NameInputDialog last = (NameInputDialog) ShadowDialog.getLatestDialog();
        nameField(last).setText("长");
        last.findViewById(R.id.confirm).performClick();
        // The new recording is the list's second row and is capped at 01:00 even though 61 s
        // passed.
        assertEquals("01:00", text(row(localList(voice), 1), R.id.total_timer));
    }

    @Test
    public void uploadThenPlaySendShareAndDeleteOnTheNetworkTab() throws Exception {
        VoiceFragmentActivity voice = openVoice();
        // 4000 ms gives about 32 000 bytes, far over the 1000-byte quota set below.
        NameInputDialog dialog = record(voice, 4000);
        nameField(dialog).setText("早安");
        dialog.findViewById(R.id.confirm).performClick();
        byte[] sound = Files.readAllBytes(new File(voiceDir, "早安.mp3").toPath());
        VoiceEndpoints voices = VoiceEndpoints.of(Host.backend);

        // over the quota the server refuses and the recording stays local
        voices.quota = 1000;
        // cancel_button is this row's upload action. A refused upload leaves both the server's
        // list and the local list unchanged.
        row(localList(voice), 0).findViewById(R.id.cancel_button).performClick();
        Waits.until("the refusal", () -> uploadDialogClosed());
        assertTrue(voices.uploaded.isEmpty());
        assertEquals(1, localList(voice).getAdapter().getCount());

        // 10 MiB, which shows as 10M in the usage label.
        voices.quota = 10L * 1024 * 1024;
        row(localList(voice), 0).findViewById(R.id.cancel_button).performClick();
        Waits.until("the upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // An uploaded voice leaves the local list.
        assertEquals(0, localList(voice).getAdapter().getCount());
        assertEquals(1, voices.uploaded.size());
        String url = voices.uploaded.get(0).get("voiceUrl").getAsString();
        assertArrayEquals(sound, Host.backend.files.get(url));
        Waits.until("the network list", () -> networkList(voice).getAdapter().getCount() == 1);
        // About 32 000 bytes / 1 048 576 ≈ 0.03M used out of 10M.
        assertEquals("0.03M/10M", ((TextView) voice.findViewById(R.id.activityDeviceVoice_download_text)).getText().toString());

        voice.findViewById(R.id.activityDeviceVoice_network_tab_btn).performClick();
        View first = row(networkList(voice), 0);
        assertEquals("早安", text(first, R.id.track_name));
        first.findViewById(R.id.expandable_toggle_button).performClick();
        first.findViewById(R.id.play_image).performClick();
        assertEquals(DataSource.toDataSource(ApiUrls.rootUrl + url), playing());
        // The played URL is really served and returns the same bytes that were uploaded.
        try (InputStream in = new URL(ApiUrls.rootUrl + url).openStream()) {
            assertArrayEquals(sound, in.readAllBytes());
        }
        Host.idle(1600);
        assertEquals("00:01", text(row(networkList(voice), 0), R.id.progress_timer));
        Screens.save(voice, "J31-network");

        // no speaker connected: the send to the speaker is refused
        row(networkList(voice), 0).findViewById(R.id.share_button).performClick();
        assertEquals("请先连接音响", ShadowToast.getTextOfLatestToast());

        // share to a friend: the friends list in its voice mode
        row(networkList(voice), 0).findViewById(R.id.download_button).performClick();
        // Sharing starts ActivityAddFriends with type 2, the uploaded voice's id and its name as
        // extras.
        Intent share = shadowOf(voice.getApplication()).getNextStartedActivity();
        assertEquals(ActivityAddFriends.class.getName(), share.getComponent().getClassName());
        assertEquals(2, share.getIntExtra("type", 0));
        assertEquals(voices.uploaded.get(0).get("id").getAsLong(), share.getLongExtra("voiceId", 0));
        assertEquals("早安", share.getStringExtra("voiceName"));

        row(networkList(voice), 0).findViewById(R.id.delete_image).performClick();
        Waits.until("the delete", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        Waits.until("the reloaded list", () -> networkList(voice).getAdapter().getCount() == 0);
        assertTrue(voices.uploaded.isEmpty());
        // Deleting removes the entry from the server's list and its file from the served files.
        assertFalse(Host.backend.files.containsKey(url));
    }

    /** The upload's "正在上传" dialog was shown and is closed again (the answer arrived). */
    private static boolean uploadDialogClosed() {
        // The first shown dialog carrying the uploading message decides the result. Without one
        // the method returns false, so a wait continues until the dialog has appeared and then
        // closed.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(R.id.id_tv_loadingmsg);
            if (message != null && "正在上传".contentEquals(message.getText())) {
                return !d.isShowing();
            }
        }
        return false;
    }

    /** A voice uploaded by another user and sent to this one. */
    private JsonObject voiceFromFriend(String friendEmail, String name, int seconds) {
        JsonObject friend = Host.backend.addUser(friendEmail, "x");
        VoiceEndpoints voices = VoiceEndpoints.of(Host.backend);
        JsonObject v = new JsonObject();
        // Ids start at 9000 and grow with the number of uploaded voices, so repeated calls get
        // distinct ids and URLs.
        long id = 9000 + voices.uploaded.size();
        v.addProperty("id", id);
        v.addProperty("userId", friend.get("id").getAsLong());
        v.addProperty("uuid", "u" + id);
        v.addProperty("voiceName", name);
        v.addProperty("addTime", "2026-12-16 08:00:00");
        v.addProperty("time", seconds);
        v.addProperty("voiceUrl", "upload/voice/" + id + ".mp3");
        // seconds × 1000 × 8 bytes, so for 5 s the served file is 40 000 bytes and the player
        // reports 5000 ms.
        v.addProperty("size", seconds * 1000 * Microphone.BYTES_PER_MS);
        voices.uploaded.add(v);
        Host.backend.files.put("upload/voice/" + id + ".mp3", new byte[seconds * 1000 * Microphone.BYTES_PER_MS]);
        // The voice is sent to the logged-in user's id, and the returned object is what the tests
        // read its URL from.
        return voices.sendToFriend(friend.get("id").getAsLong(), id, name, userId);
    }

    @Test
    public void voicesFromFriendsPlayResetOnCloseSendAndDelete() throws Exception {
        JsonObject received = voiceFromFriend("sam@example.com", "生日快乐", 5);
        VoiceFragmentActivity voice = openVoice();
        // a voice not yet heard shows the floating icon
        Waits.until("the new-voice icon", () -> voice.findViewById(R.id.floatingImageView).getVisibility() == View.VISIBLE);
        voice.findViewById(R.id.frienVoiceButtonTab).performClick();
        FriendVoiceActivity friends = (FriendVoiceActivity) Host.next(voice);
        ListView list = friends.findViewById(R.id.lv_user_voice);
        Waits.until("the friends' voices", () -> list.getAdapter().getCount() == 1);
        View first = row(list, 0);
        assertEquals("sam", text(first, R.id.voice_name));
        assertEquals("生日快乐", text(first, R.id.voice_user));
        assertEquals("00:05", text(first, R.id.surplus_duration));
        // Loading the friends' list marks the voice as heard at the backend.
        assertFalse(VoiceEndpoints.of(Host.backend).hasUnheard(userId));

        first.findViewById(R.id.more).performClick();
        first.findViewById(R.id.play_button).performClick();
        assertEquals(DataSource.toDataSource(ApiUrls.rootUrl + received.get("voiceUrl").getAsString()), playing());
        Host.idle(2100);
        // 2100 ms of playback reads 00:02.
        assertEquals("00:02", text(row(list, 0), R.id.passed_duration));
        Screens.save(friends, "J32-friend-voices");
        // closing the row stops the voice and resets its progress
        row(list, 0).findViewById(R.id.more).performClick();
        assertFalse(AppContext.getPlaybackController().player.isPlaying());
        assertEquals("00:00", text(row(list, 0), R.id.passed_duration));

        row(list, 0).findViewById(R.id.voice_share).performClick();
        assertEquals("请先连接音响", ShadowToast.getTextOfLatestToast());

        // The first delete click comes before edit mode. Once edit mode is on, deleting with
        // nothing checked gives the select-an-item toast.
        friends.findViewById(R.id.bt_collection_delete).performClick();
        friends.findViewById(R.id.tv_video_comment_edit).performClick();
        friends.findViewById(R.id.bt_collection_delete).performClick();
        assertEquals("请选择要删除的项", ShadowToast.getTextOfLatestToast());
        Host.idle(100);
        ((android.widget.CheckBox) row(list, 0).findViewById(R.id.voice_box)).setChecked(true);
        Host.idle(100);
        friends.findViewById(R.id.bt_collection_delete).performClick();
        Waits.until("the delete", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
        // Once the last item is deleted, the bottom bar is hidden and the backend's received list
        // is empty.
        assertEquals(View.GONE, friends.findViewById(R.id.ll_bottom_bar).getVisibility());
        assertTrue(VoiceEndpoints.of(Host.backend).received.isEmpty());
    }

    @Test
    public void noVoicesFromFriendsShowsAnEmptyList() throws Exception {
        FriendVoiceActivity friends = Robolectric.buildActivity(FriendVoiceActivity.class).setup().get();
        ListView list = friends.findViewById(R.id.lv_user_voice);
        // The adapter being an EditableTrackAdapter marks that the backend's answer arrived. Only
        // then does a count of 0 mean the list is empty rather than not yet loaded.
        Waits.until("the answer", () -> list.getAdapter() != null
                && list.getAdapter() instanceof com.evdetra.audio.ui.adapter.EditableTrackAdapter);
        assertEquals(0, list.getAdapter().getCount());
    }
}
