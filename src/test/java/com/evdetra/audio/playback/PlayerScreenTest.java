/*
 * Robolectric tests that drive the music player screen: each test builds the main activity, adds
 * the chart to the playlist and taps its first song to open MusicPlayerActivity, then checks its
 * views and the shared player returned by Playback.player(). The helpers read a TextView's text,
 * read LrcView's highlighted line by reflection, find the lyrics fragment and replay a user's
 * seek-bar drag. The first test covers a logged-in user's header, cover, lyrics, seek, volume,
 * play/pause, next/previous and favourite. The second covers the playlist page, clearing it and
 * the toasts shown once it is empty.
 */
package com.evdetra.audio.playback;

import static com.evdetra.audio.playback.Playback.FAR_LETTER;
import static com.evdetra.audio.playback.Playback.NORTHERN_LIGHTS;
import static com.evdetra.audio.playback.Playback.player;
import static com.evdetra.audio.playback.Playback.waitPlaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.TopMusicActivity;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.ui.player.LrcView;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.ui.player.MusicSongLrcActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** J18 the player: now playing, cover, lyrics, playlist page, seek, volume, play/pause, next/previous, favourite. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerScreenTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Playback.main();
    }

    @After
    public void tearDown() {
        // JUnit runs this after each test, whether the test passed or failed.
        Host.stop();
    }

    private static String text(MusicPlayerActivity p, int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    /** The line LrcView highlights. */
    private static int lyricLine(MusicPlayerActivity p) throws Exception {
        // getDeclaredField finds the private field whatever its access, and setAccessible lets
        // getInt read it; renaming currentIndex in LrcView makes this throw NoSuchFieldException.
        Field f = LrcView.class.getDeclaredField("currentIndex");
        f.setAccessible(true);
        return f.getInt(p.findViewById(R.id.read_lrc));
    }

    private static MusicSongLrcActivity lyrics(MusicPlayerActivity p) {
        // Returns the first attached fragment of type MusicSongLrcActivity, and throws
        // AssertionError when the pager has not attached one.
        for (Fragment f : p.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicSongLrcActivity) {
                return (MusicSongLrcActivity) f;
            }
        }
        throw new AssertionError("no lyrics page");
    }

    /** A user's drag of a bar to the given value and release. */
    private static void drag(SeekBar bar, int value) {
        // Calls the listener in the order a touch produces: start, change, stop. setProgress alone
        // reports fromUser as false, so onProgressChanged is called again with true for code that
        // reacts only to the user.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(value);
        l.onProgressChanged(bar, value, true);
        l.onStopTrackingTouch(bar);
    }

    @Test
    public void playerShowsTheSongCoverAndLyrics_andItsControlsDriveThePlayer() throws Exception {
        // The returned id is used at the end to read this user's favourites list from the backend.
        long user = Playback.login(main, "pia@example.com");
        TopMusicActivity top = Playback.openChart(main);
        // Fills the playlist before a song is tapped, so next and previous have songs to move to;
        // the second test counts eight rows.
        top.findViewById(R.id.tv_add_list).performClick();
        MusicPlayerActivity p = Playback.tapSong(top, 0);
        waitPlaying(NORTHERN_LIGHTS);

        Waits.until("the header", () -> text(p, R.id.player_song_name).equals("Northern Lights"));
        // The header shows only the first name of the semicolon-separated singers.
        assertEquals("the first singer", AppUtil.currentSong.getSingers().split(";")[0], text(p, R.id.player_singer));
        Waits.until("the cover behind the bottom bar", () -> p.findViewById(R.id.player_bottom_bar).getBackground() != null);
        // Waits until the lyrics are loaded and parsed into four sentences, and the lyric file is
        // cached under hxsz/lrc named by the song id.
        Waits.until("the lyrics", () -> lyrics(p).lrcLoader != null && lyrics(p).lrcLoader.buildSentences().size() == 4);
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "hxsz/lrc/" + NORTHERN_LIGHTS + ".lrc").exists());
        assertEquals(0, lyricLine(p));

        SeekBar progress = p.findViewById(R.id.player_progress);
        Waits.until("the progress bar enabled", progress::isEnabled);
        // 34 steps of a 100-step bar on a 4:54 (294000 ms) song gives 294000 × 0.34 = 99960 ms;
        // the 1500 ms tolerance allows for the song playing on during the idle.
        drag(progress, 34);
        Host.idle(500);
        assertTrue("seeked to a third of 4:54: " + player().getCurrentPosition(),
                Math.abs(player().getCurrentPosition() - 99960) < 1500);
        // At about 100 s the position is past the 01:13 line, so index 1 is highlighted.
        assertEquals("the second lyric line (from 01:13) follows the position", 1, lyricLine(p));
        Waits.until("the time label", () -> text(p, R.id.player_current_time).equals("01:40"));

        SeekBar volume = p.findViewById(R.id.player_volume);
        drag(volume, 5);
        // The bar value is used as the STREAM_MUSIC volume index unchanged.
        assertEquals(5, ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        // Each tap toggles playback; while paused the button shows btn_music_play.
        p.findViewById(R.id.player_play_pause).performClick();
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.btn_music_play, shadowOf(((android.widget.ImageView) p.findViewById(R.id.player_play_pause))
                .getDrawable()).getCreatedFromResId());
        p.findViewById(R.id.player_play_pause).performClick();
        assertTrue(player().isPlaying());

        p.findViewById(R.id.player_next).performClick();
        waitPlaying(FAR_LETTER);
        Waits.until("the next song's header", () -> text(p, R.id.player_song_name).equals("远方来信"));
        p.findViewById(R.id.player_previous).performClick();
        waitPlaying(NORTHERN_LIGHTS);

        // Screenshots the first page, then switches the pager to item 2 (the lyrics page) and
        // screenshots again.
        Screens.save(p, "J18-player");
        ((ViewPager) p.findViewById(R.id.player_pager)).setCurrentItem(2);
        Host.idle(500);
        Screens.save(p, "J18-player-lyrics");

        // The collect button is tapped only after registration is known. The second tap below
        // removes the song, so the backend list ends empty.
        Waits.until("the favourite check", () -> AppUtil.isRegistered);
        p.findViewById(R.id.player_collect).performClick();
        Waits.until("the song collected", () -> Playback.backendList(user, "myMusicCollect").equals(List.of(NORTHERN_LIGHTS)));
        Waits.until("the collected icon", () -> AppUtil.networkState == 2);
        p.findViewById(R.id.player_collect).performClick();
        Waits.until("the song no longer collected", () -> Playback.backendList(user, "myMusicCollect").isEmpty());
    }

    @Test
    public void playlistPagePlaysAnItemAndClearsTheList_andEmptyStatesSayWhy() throws Exception {
        TopMusicActivity top = Playback.openChart(main);
        top.findViewById(R.id.tv_add_list).performClick();
        MusicPlayerActivity p = Playback.tapSong(top, 0);
        waitPlaying(NORTHERN_LIGHTS);

        // With no login done by this test, the player's collect button only shows the "log in
        // first" toast.
        p.findViewById(R.id.player_collect).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        ListView list = p.findViewById(R.id.list_playlist);
        assertEquals(8, list.getAdapter().getCount());
        // Row 2 holds song 1770026, whose title then fills the header.
        shadowOf(list).performItemClick(2);
        waitPlaying(1770026L);
        Waits.until("its header", () -> text(p, R.id.player_song_name).equals("追光者之歌"));

        // Clearing empties the stored playlist and the adapter, leaves the player unprepared, and
        // blanks the header and the total time.
        p.findViewById(R.id.clear_all_playlist).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new SongListDao(main).getAll().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(player().isPrepared());
        assertEquals("", text(p, R.id.player_song_name));
        assertEquals("00:00", text(p, R.id.player_total_time));

        // On an already empty list, clear and next both answer with the "playlist has no songs"
        // toast instead of acting.
        p.findViewById(R.id.clear_all_playlist).performClick();
        assertEquals("当前播放列表没有歌曲", ShadowToast.getTextOfLatestToast());
        p.findViewById(R.id.player_next).performClick();
        assertEquals("当前播放列表没有歌曲", ShadowToast.getTextOfLatestToast());
        // The value kept here equals the id of the last song played from the list, and it survives
        // the clear.
        assertEquals(1770026L, AppContext.getInstance().lastPlayTime);
    }
}
