/*
 * Robolectric tests of the music service's local playback, driven through the chart screen, the
 * player screen and the stored playlist. Each test starts from Playback.main, which clears the
 * playlist and waits for the service. Most tests then open the chart through Playback.openChart
 * and tap a song. Shared helpers from Playback wait for a song id to play, seek to a song's end
 * and read the backend's lists. asked searches the request log of MusicHost.server, and mode
 * clicks the player's mode button until PrefsHelper stores the wanted mode. The tests cover
 * progress display, play reports, the next song under each mode, mixed-source playlists and
 * play-all.
 */
package com.evdetra.audio.playback;

import static com.evdetra.audio.playback.Playback.FAR_LETTER;
import static com.evdetra.audio.playback.Playback.LAST_OF_CHART;
import static com.evdetra.audio.playback.Playback.NORTHERN_LIGHTS;
import static com.evdetra.audio.playback.Playback.player;
import static com.evdetra.audio.playback.Playback.toEnd;
import static com.evdetra.audio.playback.Playback.waitPlaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Waits;
import com.evdetra.audio.content.MusicHost;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.TopMusicActivity;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.PlaybackEndpoints;

/** J17 local playback in MusicService: a song by id, progress, the next song by the play mode, the play report. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaybackServiceTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Playback.main();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** Whether the music service stand-in got a request for the path with the text in its query. */
    private static boolean asked(String path, String text) {
        // The request log is copied before looping, so requests the server adds meanwhile cannot
        // disturb the iteration; an empty text matches every request on the path.
        for (String r : new ArrayList<>(MusicHost.server.requests)) {
            if (r.startsWith(path) && r.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tappedSongPlays_progressTicks_nextFollows_andEachPlayIsReported() throws Exception {
        long user = Playback.login(main, "pia@example.com");
        TopMusicActivity top = Playback.openChart(main);
        // tv_add_list fills the playlist with the chart, 8 songs as the next test asserts, so the
        // list modes have a next song to move to.
        top.findViewById(R.id.tv_add_list).performClick();
        MusicPlayerActivity player = Playback.tapSong(top, 0);

        waitPlaying(NORTHERN_LIGHTS);
        assertTrue(asked("/xiami/song/detail", "id=" + NORTHERN_LIGHTS));
        assertEquals("Northern Lights", AppUtil.currentSong.getSong_name());
        Waits.until("the song's header", () -> "Northern Lights".equals(
                ((TextView) player.findViewById(R.id.player_song_name)).getText().toString()));
        // 04:54 is 294 seconds, the same length the playlist test stores for this song.
        assertEquals("04:54", ((TextView) player.findViewById(R.id.player_total_time)).getText().toString());

        // Three idle seconds should move the ticker to 00:03; the wait allows for a tick that
        // lands late.
        Host.idle(3000);
        Waits.until("the progress ticker", () -> "00:03".equals(
                ((TextView) player.findViewById(R.id.player_current_time)).getText().toString()));

        Waits.until("the play reported", () -> Playback.backendList(user, "latelyPlay").contains(NORTHERN_LIGHTS));

        // Mode 0 moves on to the next song of the list: after the first chart song comes
        // FAR_LETTER, the second.
        PrefsHelper.saveModel(main, 0);
        toEnd();
        waitPlaying(FAR_LETTER);
        // The backend lists plays newest first, so the second play leads the list.
        Waits.until("the second play reported", () -> Playback.backendList(user, "latelyPlay").equals(
                List.of(FAR_LETTER, NORTHERN_LIGHTS)));
    }

    /** Clicks the player's mode button until the stored play mode is the given one. */
    private static void mode(MusicPlayerActivity screen, int mode) {
        // At most four clicks, one per mode the tests use; if the wanted mode is never stored, the
        // assertion fails instead of the loop running on.
        for (int i = 0; i < 4 && PrefsHelper.getModel(screen) != mode; i++) {
            screen.findViewById(R.id.player_mode).performClick();
        }
        assertEquals(mode, PrefsHelper.getModel(screen));
    }

    /** The play mode (the player's mode button, stored by PrefsHelper) picks what follows the end of a song. */
    @Test
    public void eachPlayModePicksItsNextSong() throws Exception {
        TopMusicActivity top = Playback.openChart(main);
        top.findViewById(R.id.tv_add_list).performClick();
        // Position 7 is the last of the 8 chart songs, so the modes that act at the end of the
        // list take effect at once.
        MusicPlayerActivity screen = Playback.tapSong(top, 7);
        waitPlaying(LAST_OF_CHART);
        assertEquals(8, AppContext.getInstance().songLists.size());

        mode(screen, 1);
        toEnd();
        waitPlaying(LAST_OF_CHART);
        // A position under 5 s shows the same song was restarted from its beginning rather than
        // left at its end.
        assertTrue("repeat one starts the same song again", player().getCurrentPosition() < 5000);
        toEnd();
        assertTrue("and again", player().isPlaying() && player().getCurrentPosition() < 5000);

        mode(screen, 2);
        toEnd();
        Host.idle(2000);
        // Under mode 2, the end of the last song resets lastPlayTime to 0 and leaves the media
        // player stopped.
        assertEquals("list once stops after the last song", 0L, AppContext.getInstance().lastPlayTime);
        assertFalse(player().mediaPlayer.isPlaying());

        // Song 6 is one before the last, so under mode 0 the order is 1770024, then LAST_OF_CHART,
        // then a wrap to NORTHERN_LIGHTS.
        screen = Playback.tapSong(top, 6);
        waitPlaying(1770024L);
        mode(screen, 0);
        toEnd();
        waitPlaying(LAST_OF_CHART);
        toEnd();
        waitPlaying(NORTHERN_LIGHTS);

        mode(screen, 3);
        // These are the 8 chart songs; mode 3 may pick any of them, so the wait only asks for one
        // of these playing from its start.
        List<Long> ids = List.of(NORTHERN_LIGHTS, FAR_LETTER, 1770026L, 1770003L, 1770010L, 1770017L, 1770024L, LAST_OF_CHART);
        toEnd();
        Waits.until("a song of the list playing from its start", () -> player().isPlaying()
                && ids.contains(AppContext.getInstance().lastPlayTime) && player().getCurrentPosition() < 5000);
    }

    /**
     * The playlist kept from an earlier session holds a Ximalaya track, a Xiami song and an id the Xiami service
     * does not know: the player's title-bar button opens the player, the playlist page plays the track (source 2),
     * and the unknown song leaves the player idle and unreported.
     */
    @Test
    public void playlistPlaysAXimalayaTrack_andASongTheServiceLacksPlaysNothing() throws Exception {
        long user = Playback.login(main, "pia@example.com");
        SongListDao stored = new SongListDao(main);
        stored.insert(80001L, "华语流行精选 第1集", "夜听主播", 537, 2);
        stored.insert(NORTHERN_LIGHTS, "Northern Lights", "南方乐队", 294, 1);
        stored.insert(1779999L, "已下架", "无", 200, 1);

        main.tabHost.setCurrentTab(1);
        Host.idle(300);
        main.getSupportFragmentManager().findFragmentByTag(main.tabHost.getCurrentTabTag()).getView()
                .findViewById(R.id.second_btn).performClick();
        MusicPlayerActivity screen = (MusicPlayerActivity) Host.next(main);
        ListView list = screen.findViewById(R.id.list_playlist);
        assertEquals(3, list.getAdapter().getCount());

        shadowOf(list).performItemClick(0);
        waitPlaying(80001L);
        // An empty text matches any query, so only the track's path has to have been requested.
        assertTrue(asked("/ximalaya/tracks/80001", ""));
        Waits.until("the track's header", () -> "华语流行精选 第1集".equals(
                ((TextView) screen.findViewById(R.id.player_song_name)).getText().toString()));
        assertEquals("夜听主播", AppUtil.currentSong.getSingers());
        Waits.until("the track reported", () -> Playback.backendList(user, "latelyPlay").contains(80001L));
        // The report keeps the track's source, 2, which the newest latelyPlay entry must carry.
        assertEquals(2, PlaybackEndpoints.call(Host.backend, "latelyPlay", Playback.params("userId", "" + user))
                .getAsJsonArray("latelyPlayList").get(0).getAsJsonObject().get("source").getAsInt());

        shadowOf(list).performItemClick(2);
        Waits.until("the service asked", () -> asked("/xiami/song/detail", "id=1779999"));
        Host.idle(1000);
        // A second of idle leaves room for a late start; the player must still be unprepared, and
        // the report list unchanged, holding only the track.
        assertFalse(player().isPrepared());
        assertFalse(player().mediaPlayer.isPlaying());
        assertEquals(List.of(80001L), Playback.backendList(user, "latelyPlay"));
    }

    /** "Play the chart" plays its first song even after the player was last opened from a title bar ("just open"). */
    @Test
    public void chartPlayAllPlaysItsFirstSongAfterThePlayerWasOpenedFromATitleBar() throws Exception {
        main.tabHost.setCurrentTab(1);
        Host.idle(300);
        main.getSupportFragmentManager().findFragmentByTag(main.tabHost.getCurrentTabTag()).getView()
                .findViewById(R.id.second_btn).performClick();
        // The player screen opened from the title bar is closed at once, leaving the player
        // unprepared before the chart is opened.
        Host.next(main).finish();
        assertFalse(player().isPrepared());

        TopMusicActivity top = Playback.openChart(main);
        // The chart's play-all control opens the player, which must start the chart's first song.
        top.findViewById(R.id.iv_song_logo_play).performClick();
        Host.next(top);
        waitPlaying(NORTHERN_LIGHTS);
    }
}
