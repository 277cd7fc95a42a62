/*
 * Tests the music hall tab at index 0, a FoundMusicActivity fragment, and the song screen a chart
 * card opens. MusicHost.server records each request path, and requests counts them per endpoint.
 * setUp waits until each of the 11 chart cards shows a third entry. The tests then check banners
 * and daily picks, a refresh with and without a network, and, on the chart screen, add-all,
 * play-all, a row tap and the song action sheet. Refresh is called through onPullRefresh directly
 * rather than by a gesture.
 */
package com.evdetra.audio.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.entity.SongList;
import com.evdetra.audio.ui.CompanyNewsActivity;
import com.evdetra.audio.ui.FoundMusicActivity;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.TopMusicActivity;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.ui.dialog.SongActionDialog;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;

import java.util.ArrayList;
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

/** J11 music hall tab (Xiami charts, daily picks, company banners, pull to refresh) and J12 a chart's songs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MusicHallTest {
    private MainActivity main;
    private View hall;

    @Before
    public void openTheHall() throws Exception {
        Host.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTab(0);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(main.tabHost.getCurrentTabTag());
        assertTrue(tab instanceof FoundMusicActivity);
        hall = tab.getView();
        // A card counts as loaded once its texts contain "3、", the prefix of its third song line.
        Waits.until("the 11 chart cards", () -> {
            for (int card : new int[]{R.id.ml_chart, R.id.ml_newchart, R.id.ml_Original, R.id.ml_Demo, R.id.ml_Billboard,
                    R.id.ml_hit, R.id.ml_jingge, R.id.ml_uk, R.id.ml_oricon, R.id.ml_mnet, R.id.ml_fengyun}) {
                if (!Screens.texts(hall.findViewById(card)).toString().contains("3、")) {
                    return false;
                }
            }
            return true;
        });
    }

    @After
    public void stopHost() {
        Host.stop();
    }

    private int requests(String path) {
        int n = 0;
        // Iterating over a copy keeps the loop off the server's own list while requests may still
        // be added to it.
        for (String r : new ArrayList<>(MusicHost.server.requests)) {
            // startsWith counts a path whatever follows it, so all 11 chart calls to
            // /xiami/rank/songs are counted under that prefix.
            n += r.startsWith(path) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void hallShowsChartsBannersAndPicksAndAChartCardOpensItsSongs() throws Exception {
        List<String> chart = Screens.texts(hall.findViewById(R.id.ml_chart));
        assertTrue(chart.toString(), chart.containsAll(List.of("虾米音乐榜", "1、Northern Lights", "2、远方来信", "3、追光者之歌")));
        assertTrue(Screens.texts(hall.findViewById(R.id.ml_fengyun)).contains("1、夜航"));
        // Exactly 11 means one request per card and none repeated while the hall loaded.
        assertEquals("one request per chart", 11, requests("/xiami/rank/songs"));
        assertEquals(1, requests("/xiami/recommend/daily-songs"));

        ViewPager banners = hall.findViewById(R.id.vp_basis);
        Waits.until("company banners", () -> banners.getAdapter() != null);
        // 3 banners plus one copy at each end for wrap-around give 5 pages, so the first real
        // banner sits at index 1, the index checked next.
        assertEquals("3 banners and the two wrap-around copies", 5, banners.getAdapter().getCount());
        assertEquals(1, banners.getCurrentItem());
        Screens.save(main, "J11-music-hall");
        // With no touch, the pager is expected to move from index 1 to 2 by itself.
        Waits.until("the banners turn by themselves", () -> banners.getCurrentItem() == 2);

        // The picks image gets its click listener only after the daily picks arrive, so the wait
        // checks for the listener before the click.
        Waits.until("today's picks", () -> hall.findViewById(R.id.iv_top_left).hasOnClickListeners());
        hall.findViewById(R.id.iv_top_left).performClick();
        Intent picks = shadowOf(main).getNextStartedActivity();
        assertEquals(TopMusicActivity.class.getName(), picks.getComponent().getClassName());
        // The 20 picks travel to TopMusicActivity as the parcelable list extra "data".
        assertEquals("today's picks", 20, picks.getParcelableArrayListExtra("data").size());

        hall.findViewById(R.id.ml_chart).findViewById(R.id.container).performClick();
        Activity top = Host.next(main);
        assertTrue(top instanceof TopMusicActivity);
        List<String> texts = Screens.texts(top.getWindow().getDecorView());
        // "共8首" is the chart screen's song-count line; this chart is expected to list 8 songs.
        assertTrue(texts.toString(), texts.containsAll(List.of("虾米音乐榜", "共8首", "Northern Lights", "山那边")));
        Screens.save(top, "J12-chart");
    }

    @Test
    public void banner_tapOpensItsPage_and_pullToRefreshLoadsEverythingAgain() throws Exception {
        ViewPager banners = hall.findViewById(R.id.vp_basis);
        Waits.until("company banners", () -> banners.getAdapter() != null);
        View shown = null;
        for (int i = 0; i < banners.getChildCount(); i++) {
            // The banner on screen is the child whose left edge equals the pager's scroll offset;
            // when several match, the loop keeps the last.
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                shown = banners.getChildAt(i);
            }
        }
        shown.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(CompanyNewsActivity.class.getName(), page.getComponent().getClassName());
        // The banner on screen is expected to open with bid 1 and its title passed as extras.
        assertEquals(1, page.getIntExtra("bid", -1));
        assertEquals("新品智能音箱上市", page.getStringExtra("title"));

        // The count is taken before the refresh, so the wait compares with a fixed baseline; a
        // full reload adds one request per card, 11 in all.
        int before = requests("/xiami/rank/songs");
        ((FoundMusicActivity) main.getSupportFragmentManager().findFragmentByTag(main.tabHost.getCurrentTabTag()))
                .onPullRefresh();
        // Idling lets the refresh's delayed work run before polling the request count.
        Host.idle(2000);
        Waits.until("the charts asked again", () -> requests("/xiami/rank/songs") == before + 11);
    }

    @Test
    public void pullToRefreshWithoutNetworkOnlySaysSo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info makes the app see no connection when the refresh starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        int before = requests("/xiami/rank/songs");
        ((FoundMusicActivity) main.getSupportFragmentManager().findFragmentByTag(main.tabHost.getCurrentTabTag()))
                .onPullRefresh();
        Host.idle(2000);
        assertEquals("网络不可用，请检查连接", ShadowToast.getTextOfLatestToast());
        Host.idle(500);
        // The extra idle gives any late request time to appear; an unchanged count shows the
        // refresh never asked the server.
        assertEquals(before, requests("/xiami/rank/songs"));
    }

    @Test
    public void chartPlaysAllAddsAllTapsToPlayAndOpensTheMoreSheet() throws Exception {
        SongListDao playlist = new SongListDao(main);
        // The stored playlist is emptied first, so the counts below reflect only this test's
        // additions.
        playlist.clear();
        hall.findViewById(R.id.ml_newchart).findViewById(R.id.container).performClick();
        TopMusicActivity top = (TopMusicActivity) Host.next(main);

        top.findViewById(R.id.tv_add_list).performClick();
        List<SongList> stored = playlist.getAll();
        assertEquals(8, stored.size());
        top.findViewById(R.id.tv_add_list).performClick();
        // A second add-all leaves the size at 8, because songs already stored are skipped.
        assertEquals("songs already in the playlist are not added twice", 8, playlist.getAll().size());

        top.findViewById(R.id.iv_song_logo_play).performClick();
        // Play all is expected to set lastPlayTime to 1770023, the value the test ties to the
        // chart's first song.
        assertEquals("play all starts at the first song", 1770023L, AppContext.getInstance().lastPlayTime);
        assertEquals(MusicPlayerActivity.class.getName(),
                shadowOf(top).getNextStartedActivity().getComponent().getClassName());

        ListView songs = top.findViewById(R.id.lv_song);
        // Position 2 of the song list is expected to be "Sunday Morning", whose value 1770015 then
        // shows up in lastPlayTime.
        shadowOf(songs).performItemClick(2);
        Intent play = shadowOf(top).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Sunday Morning", play.getStringExtra("songName"));
        assertEquals(1770015L, AppContext.getInstance().lastPlayTime);

        // getChildAt(1) is the second row on screen; its operate button opens the
        // SongActionDialog.
        songs.getChildAt(1).findViewById(R.id.btn_operate_hall).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SongActionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
