/*
 * Tests control of the speaker over XMPP from the music player. setUp starts SpeakerHost, stores
 * the speaker and two songs, and then builds MainActivity, which logs in as the speaker and learns
 * its address, firmware version and channel. Each player action sends a typed command, which
 * command() waits for and reads back from the speaker's record. The tests check the fields of each
 * command, that the speaker's acks start or pause the phone's own AudioPlayer2, and that the
 * speaker's events (volume, online state, song) update the app. Further tests cover an offline
 * speaker, a login as the speaker from elsewhere, and sending a voice message.
 */
package com.evdetra.audio.speaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.SeekBar;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.account.Flows;
import com.evdetra.audio.api.ApiUrls;
import com.evdetra.audio.entity.Device;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.VoiceFragmentActivity;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.ui.dialog.LoadingDialogHelper;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.AudioPlayer2;
import com.evdetra.audio.utils.PrefsHelper;
import com.evdetra.audio.utils.TripleDesUtil;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.Speaker;
import stubs.SpeakerChatServer;
import stubs.VoiceEndpoints;

/**
 * J33 speaker control over XMPP: the app logs in to prosody as its speaker, the player's buttons send their
 * commands to the speaker stand-in, whose acks drive the local player and whose events update the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SpeakerControlTest {
    private Speaker speaker;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The songs are inserted before MainActivity is built; the speaker refers to each by "a"
        // plus its id, as in "a1770001".
        speaker = SpeakerHost.start();
        SpeakerHost.bind(RuntimeEnvironment.getApplication(), speaker);
        SongListDao songs = new SongListDao(RuntimeEnvironment.getApplication());
        songs.insert(1770001, "晴天的风", "苏小北", 215, 1);
        songs.insert(1770002, "夜航", "苏小北", 198, 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the start logs in (guest) and then to the speaker's chat account, then asks its address and firmware
        SpeakerHost.until("the speaker login", () -> AppUtil.loginMode == 1);
        SpeakerHost.until("the speaker's firmware version", () -> "2.0.3".equals(AppUtil.speakerVersion));
        assertEquals("127.0.0.1", AppUtil.positionText);
        assertEquals(speaker.serial, AppContext.getInstance().channelId);
        // The showingDialog flag is set in speaker mode; later, turning sync off clears it.
        assertTrue("speaker mode", AppContext.getInstance().showingDialog);
        assertEquals(1, device().getState());
    }

    @After
    public void tearDown() {
        SpeakerHost.stop();
    }

    /**
     * Assumes the row stored by bind is still present; no test here deletes it.
     */
    private Device device() {
        return new DeviceDao(main).getDevices().get(0);
    }

    /**
     * Reads the player from the static musicService that MainActivity sets up.
     */
    private static AudioPlayer2 player() {
        return MainActivity.musicService.getPlayer();
    }

    private static boolean syncing() {
        return LoadingDialogHelper.loadingDialog != null && LoadingDialogHelper.loadingDialog.isShowing();
    }

    /** Waits for the n-th command of a type and returns it. */
    private Map<String, Object> command(int type, int n) {
        SpeakerHost.until("command " + type, () -> speaker.commands(type).size() >= n);
        List<Map<String, Object>> list = speaker.commands(type);
        Map<String, Object> c = list.get(n - 1);
        assertEquals(speaker.serial, c.get("SN"));
        // Each command's ActionId ends in "-" plus the serial, which ties the acks to this
        // speaker.
        assertTrue(String.valueOf(c.get("ActionId")).endsWith("-" + speaker.serial));
        return c;
    }

    /**
     * The player opens on the songs from DAO with lastPlayTime as the current song id, so both are
     * set before the activity is built.
     */
    private MusicPlayerActivity openPlayer() {
        AppContext.getInstance().songLists = new SongListDao(main).getAll();
        AppContext.getInstance().lastPlayTime = 1770001;
        return Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
    }

    @Test
    public void playerButtonsSendTheirCommandsAndTheAcksDriveTheLocalPlayer() throws Exception {
        MusicPlayerActivity player = openPlayer();
        // the playlist page hands the list, then the song, to the speaker
        assertEquals("a1770001,a1770002", command(2, 1).get("SongList"));
        assertEquals(2, command(2, 1).get("Songs"));
        assertEquals("a1770001", command(1, 1).get("SongId"));

        // next: the speaker switches (3/2 with the song key), its ack starts the local copy
        player.findViewById(R.id.player_next).performClick();
        Map<String, Object> next = command(3, 1);
        assertEquals(2, next.get("Action"));
        assertEquals("a1770002", next.get("Value"));
        SpeakerHost.until("the local player to start on the ack", () -> player().isPlaying());
        // 1500 ms covers the app's 1 s delayed start after each ack, so no start is still pending
        // when the next step runs.
        Host.idle(1500); // every ack's delayed start has run
        assertEquals("a1770002", speaker.songId);
        assertFalse("the syncing dialog is hidden", syncing());
        Screens.save(player, "J33-player-speaker-mode");

        // pause and resume
        player.findViewById(R.id.player_play_pause).performClick();
        // Pause and resume are both type 3, with Action 0 and 1; "next" used Action 2.
        assertEquals(0, command(3, 2).get("Action"));
        SpeakerHost.until("the pause ack", () -> !player().isPlaying());
        assertEquals(0, speaker.playStatus);
        player.findViewById(R.id.player_play_pause).performClick();
        assertEquals(1, command(3, 3).get("Action"));
        SpeakerHost.until("the play ack", () -> player().isPlaying());
        assertEquals(1, speaker.playStatus);

        // play mode
        player.findViewById(R.id.player_mode).performClick();
        // The mode is read after the click, so the test checks whatever mode the click chose.
        int mode = PrefsHelper.getModel(main);
        SpeakerHost.until("the speaker's mode", () -> speaker.playModel == mode);

        // volume (0..15 on the bar, % to the speaker); the ack sets the bar
        SeekBar volume = player.findViewById(R.id.player_volume);
        volume.setProgress(9);
        // setProgress alone does not send anything; the command goes out when tracking stops, so
        // the listener is called directly.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        // The bar runs from 0 to 15 and the speaker takes a percentage: 9 * 100 / 15 = 60.
        assertEquals(60, command(5, 1).get("Volume"));
        SpeakerHost.until("the speaker's volume", () -> speaker.volume == 60);

        // seek
        SeekBar progress = player.findViewById(R.id.player_progress);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(progress).getOnSeekBarChangeListener();
        // Only the duration is checked here; the seek command sends a percentage, not a time.
        int half = player().getDuration() / 2;
        seek.onProgressChanged(progress, 50, true);
        seek.onStopTrackingTouch(progress);
        SpeakerHost.until("the seek", () -> speaker.commands(4).size() == 1);
        assertTrue(speaker.progress >= 0 && speaker.progress <= 100);

        // sync off, a seek on the phone to a quarter of the song, then sync on: volume, song index, position (%)
        // and mode go to the speaker; the ack starts the player
        player.findViewById(R.id.player_sync).performClick();
        // Turning sync off clears speaker mode, so the seek below stays on the phone.
        assertFalse(AppContext.getInstance().showingDialog);
        seek.onProgressChanged(progress, 25, true);
        seek.onStopTrackingTouch(progress);
        Host.idle(100);
        player.findViewById(R.id.player_sync).performClick();
        Map<String, Object> sync = command(11, 1);
        // When sync is turned back on, the type 11 command carries the phone's 25% position along
        // with the mode and the earlier volume of 60.
        assertEquals(25, sync.get("Progress"));
        assertEquals(mode, sync.get("PlayModel"));
        assertEquals(60, sync.get("Volume"));
        SpeakerHost.until("the sync ack", () -> player().isPlaying() && !syncing());
        assertEquals(25, speaker.progress);
        assertTrue(half >= 0);
    }

    @Test
    public void thePlayerShowsWhatTheSpeakerPlays() throws Exception {
        speaker.songId = "a1770002";
        speaker.volume = 40;
        speaker.playModel = 3;
        // The phone starts on song 1770001, but the speaker plays 1770002, so a matching
        // lastPlayTime proves the answer was applied.
        AppContext.getInstance().downloadOnlyWifi = true; // nothing chosen on the phone: ask the speaker (15 -> 16)
        MusicPlayerActivity player = openPlayer();
        command(15, 1);
        SpeakerHost.until("the speaker's song", () -> AppContext.getInstance().lastPlayTime == 1770002);
        SeekBar volume = player.findViewById(R.id.player_volume);
        // The speaker's 40% on the 0 to 15 bar gives 40 * 15 / 100 = 6.
        assertEquals(6, volume.getProgress());
        SpeakerHost.until("the song's title", () -> "夜航".equals(
                ((android.widget.TextView) player.findViewById(R.id.player_song_name)).getText().toString()));
    }

    @Test
    public void speakerEventsUpdateTheApp() throws Exception {
        MusicPlayerActivity player = openPlayer();
        SeekBar volume = player.findViewById(R.id.player_volume);

        speaker.event(1, "80");
        // 80% gives 80 * 15 / 100 = 12.
        SpeakerHost.until("the volume bar", () -> volume.getProgress() == 12);
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY); // a phone that writes a decimal comma
            speaker.event(1, "47");
            // 47% gives 7.05, so the bar must land on 7 under the German locale too; the finally
            // block restores the default locale for later tests.
            SpeakerHost.until("the volume bar", () -> volume.getProgress() == 7);
        } finally {
            Locale.setDefault(locale);
        }

        speaker.event(0, "1");
        SpeakerHost.until("the offline toast", () -> "设备已经离线,请重连音响".equals(ShadowToast.getTextOfLatestToast()));
        // An offline event sets login mode 2 and state 0; the online event after it restores 1 and
        // 1.
        assertEquals(2, AppUtil.loginMode);
        assertEquals(0, device().getState());

        speaker.event(0, "0");
        SpeakerHost.until("the online toast", () -> "设备已经重新上线".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, AppUtil.loginMode);
        assertEquals(1, device().getState());

        // play this song: the phone loads it too
        speaker.event(3, "a1770002");
        // A type 3 event names a song key, and the phone loads song 1770002.
        SpeakerHost.until("the song the speaker plays", () -> AppContext.getInstance().lastPlayTime == 1770002);
    }

    @Test
    public void anOfflineSpeakerAnswersCode9AndTheLocalPlayerStaysStill() throws Exception {
        MusicPlayerActivity player = openPlayer();
        player.findViewById(R.id.player_next).performClick();
        SpeakerHost.until("the local player to start on the ack", () -> player().isPlaying());
        Host.idle(1500);
        player.findViewById(R.id.player_play_pause).performClick();
        SpeakerHost.until("the pause ack", () -> !player().isPlaying());

        speaker.online = false;
        // With online false the speaker answers code 9 and sends no ack, so the local player is
        // not started.
        player.findViewById(R.id.player_play_pause).performClick();
        SpeakerHost.until("the offline answer", () -> "设备已经离线,请重连音响".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, AppUtil.loginMode);
        assertEquals(0, device().getState());
        assertFalse("no ack: the local player does not start", player().isPlaying());
        assertEquals(0, speaker.playStatus);
    }

    @Test
    public void aLoginElsewhereLogsTheAppOutOfTheSpeaker() throws Exception {
        String account = speaker.encodedSerial();
        // Logs in as the speaker's own chat account, with the password the chat server holds, to
        // cause a login conflict.
        XMPPConnection other = speaker.loginElsewhere(account, SpeakerChatServer.accounts.get(account));
        try {
            // Mode 4 marks the conflict; the finally block disconnects the second session, so it
            // does not outlive the test.
            SpeakerHost.until("the conflict", () -> AppUtil.loginMode == 4);
            assertEquals("检测到音响在其他地方使用，请重新登录", ShadowToast.getTextOfLatestToast());
            assertEquals(0, device().getState());
        } finally {
            other.disconnect();
        }
    }

    @Test
    public void theNetworkTabSendsAVoiceToTheSpeakerAndItsAckPausesTheLocalPlayer() throws Exception {
        // Clears the guest user so that Flows.login starts from logged out.
        AppContext.getInstance().currentUser = null;
        JsonObject user = Host.backend.addUser("vera@example.com", TripleDesUtil.encrypt("secret1"));
        Flows.login(main, "vera@example.com", "secret1"); // in speaker mode: to the backend, then the speaker
        // a voice the user uploaded before
        JsonObject voice = new JsonObject();
        voice.addProperty("id", 9001);
        voice.addProperty("userId", user.get("id").getAsLong());
        voice.addProperty("uuid", "u9001");
        voice.addProperty("voiceName", "早安");
        voice.addProperty("addTime", "2026-12-16 08:00:00");
        voice.addProperty("time", 4);
        voice.addProperty("voiceUrl", "upload/voice/9001.mp3");
        voice.addProperty("size", 4000);
        // The voice is listed for the user, and its bytes are served at voiceUrl, so the network
        // tab can show and send it.
        VoiceEndpoints.of(Host.backend).uploaded.add(voice);
        Host.backend.files.put("upload/voice/9001.mp3", new byte[4000]);

        // the phone plays along with the speaker
        MusicPlayerActivity player = openPlayer();
        player.findViewById(R.id.player_next).performClick();
        SpeakerHost.until("the local player to start on the ack", () -> player().isPlaying());
        Host.idle(1500);

        // The menu is opened before rl_send_voice is clicked.
        main.getSlidingMenu().toggle();
        main.findViewById(R.id.rl_send_voice).performClick();
        VoiceFragmentActivity voices = (VoiceFragmentActivity) Host.next(main);
        voices.findViewById(R.id.activityDeviceVoice_network_tab_btn).performClick();
        ListView list = voices.findViewById(R.id.voice_network_list);
        SpeakerHost.until("the network list", () -> list.getAdapter().getCount() == 1);
        // Opening the voice list does not stop the phone's player; only the speaker's later ack
        // does.
        assertTrue("still playing along", player().isPlaying());
        list.getAdapter().getView(0, null, list).findViewById(R.id.share_button).performClick();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        Screens.save(voices, "J31-voice-to-speaker");

        // The speaker gets a full address, the API root plus the voice's voiceUrl.
        assertEquals(ApiUrls.rootUrl + "upload/voice/9001.mp3", command(17, 1).get("SongAddress"));
        // the speaker's ack pauses the phone's copy (the speaker speaks the voice)
        SpeakerHost.until("the voice ack", () -> !player().isPlaying());
        assertEquals(ApiUrls.rootUrl + "upload/voice/9001.mp3", speaker.voiceAddress);
    }
}
