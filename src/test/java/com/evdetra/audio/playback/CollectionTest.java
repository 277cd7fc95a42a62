/*
 * Robolectric tests of the Mine tab and the two lists it opens: the user's collection and recently
 * played songs. Each test starts from Playback.main and logs in through Playback.login. The
 * backend is filled either directly, as collectTwelve does through PlaybackEndpoints, or by
 * playing a chart song. mineTab shows the tab and returns its fragment's view, and names reads
 * song names from a list's adapter. The checks compare the screen lists with Playback.backendList
 * and walk each row's action sheet, its share path and a row tap that opens the player.
 */
package com.evdetra.audio.playback;

import static com.evdetra.audio.playback.Playback.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.ui.LoginActivity;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.MyCollectActivity;
import com.evdetra.audio.ui.PersonInfoActivity;
import com.evdetra.audio.ui.RecentlyPlayerActivity;
import com.evdetra.audio.ui.dialog.ShareDialog;
import com.evdetra.audio.ui.dialog.SongActionDialog;
import com.evdetra.audio.ui.player.MusicPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.PlaybackEndpoints;

/** J22 the Mine tab, J20 my collection (paged, play, remove, share), J21 recently played (list, play, share). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollectionTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Playback.main();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private View mineTab() {
        // Tab index 1 is the Mine tab; the idle lets its fragment create its view before the
        // lookup.
        main.tabHost.setCurrentTab(1);
        Host.idle(300);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(main.tabHost.getCurrentTabTag());
        return tab.getView();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Only PlayerList items are named, so any other kind of adapter entry leaves out of
            // the sizes the waits count.
            if (item instanceof com.evdetra.audio.entity.PlayerList) {
                names.add(((com.evdetra.audio.entity.PlayerList) item).getMusicName());
            }
        }
        return names;
    }

    /** Twelve Xiami songs of the catalog (1770001..1770012) collected, the last one first. */
    private static void collectTwelve(long user) {
        // Each call goes straight to the backend with the user's id and source 1, so the app sees
        // these songs only when a screen loads them.
        for (long id = 1770001; id <= 1770012; id++) {
            PlaybackEndpoints.call(Host.backend, "addMusicCollect", params("userId", "" + user, "musicId", "" + id,
                    "musicName", "song" + id, "musicAuthor", "singer", "musicImgUrl", "", "time", "180", "source", "1"));
        }
    }

    @Test
    public void mineTabLeadsToLoginThenShowsTheUser_andTheCollectionPagesPlaysRemovesAndShares() throws Exception {
        View mine = mineTab();
        assertEquals("现在登录 高品质免费", ((TextView) mine.findViewById(R.id.username_text)).getText().toString());
        mine.findViewById(R.id.person_avatar).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        long user = Playback.login(main, "pia@example.com");
        collectTwelve(user);
        // Switching to tab 0 and back makes the Mine tab show again, so it reads the user who
        // logged in meanwhile.
        main.tabHost.setCurrentTab(0);
        mine = mineTab();
        assertEquals("pia", ((TextView) mine.findViewById(R.id.username_text)).getText().toString());
        Screens.save(main, "J22-mine");
        mine.findViewById(R.id.person_avatar).performClick();
        assertEquals(PersonInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        mine.findViewById(R.id.favorites_layout).performClick();
        MyCollectActivity collect = (MyCollectActivity) Host.next(main);
        ListView list = collect.findViewById(R.id.my_collect_list);
        // The first page holds 10 of the 12 songs; the footer's more row then loads the last 2.
        Waits.until("the first page", () -> list.getAdapter() != null && names(list).size() == 10);
        assertEquals("song1770012", names(list).get(0));
        Screens.save(collect, "J20-collection");
        View more = collect.findViewById(R.id.content_foot_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Waits.until("the second page", () -> names(list).size() == 12);
        assertEquals("数据已经全部加载完毕", ShadowToast.getTextOfLatestToast());

        // the row's button opens the sheet with the remove row; removing drops it here and on the backend
        shadowOf(list).populateItems();
        // populateItems lays out the list's rows so that getChildAt returns a row view under
        // Robolectric.
        list.getChildAt(0).findViewById(R.id.play).performClick();
        SongActionDialog sheet = (SongActionDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.action_collect).getVisibility());
        sheet.findViewById(R.id.action_collect).performClick();
        Waits.until("the song removed", () -> names(list).size() == 11);
        assertEquals(11, Playback.backendList(user, "myMusicCollect").size());
        // The first row was 1770012, so removing it must drop that id from the backend, leaving
        // 11.
        assertTrue(!Playback.backendList(user, "myMusicCollect").contains(1770012L));

        // share: the song is loaded (Xiami) for its link, then the share sheet opens
        list.getChildAt(0).findViewById(R.id.play).performClick();
        // action_close is the sheet row this test uses for sharing, as the wait for the share
        // dialog below shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_close).performClick();
        Waits.until("the share sheet", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);

        shadowOf(list).performItemClick(0);
        MusicPlayerActivity player = (MusicPlayerActivity) Host.next(collect);
        // After the removal the top row is 1770011, so tapping it plays that song.
        assertEquals("song1770011", player.getIntent().getStringExtra("songName"));
        Playback.waitPlaying(1770011L);
        Screens.tap(collect.findViewById(R.id.imgbtn_refresh)); // the title bar's now-playing button
        assertEquals(MusicPlayerActivity.class.getName(),
                shadowOf(collect).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recentlyPlayedListsWhatWasPlayed_andPlaysAndSharesIt() throws Exception {
        long user = Playback.login(main, "pia@example.com");
        // The player screen is finished right away; playback goes on in the service, which
        // waitPlaying checks.
        Playback.tapSong(Playback.openChart(main), 0).finish();
        Playback.waitPlaying(Playback.NORTHERN_LIGHTS);
        // The play report reaches the backend asynchronously, so the history screen is opened only
        // once latelyPlay lists something.
        Waits.until("the play reported", () -> !Playback.backendList(user, "latelyPlay").isEmpty());

        mineTab().findViewById(R.id.history_layout).performClick();
        RecentlyPlayerActivity recent = (RecentlyPlayerActivity) Host.next(main);
        ListView list = recent.findViewById(R.id.recently_player_lv);
        Waits.until("the history", () -> list.getAdapter() != null && names(list).equals(List.of("Northern Lights")));
        Screens.save(recent, "J21-recently-played");

        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.play).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_close).performClick();
        Waits.until("the share sheet", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);

        // Pausing first means the wait below passes only if the row tap starts playback again.
        Playback.player().pause();
        shadowOf(list).performItemClick(0);
        Host.next(recent);
        Playback.waitPlaying(Playback.NORTHERN_LIGHTS);
    }
}
