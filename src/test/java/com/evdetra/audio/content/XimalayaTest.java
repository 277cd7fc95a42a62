/*
 * Robolectric tests of the Ximalaya content tab and the screens it leads to, all served by the
 * local Host. Setup reaches the tab through the sliding menu's device row and checks the shown
 * fragment's type. It then waits twice: once for the category grid, focus pager and ranking, and
 * again for the reload that replaces both adapters after the opening refresh. The tests use the
 * tab view kept in a field to check the grid's expand and collapse, a ranking album and a track
 * focus. popAlbums walks from a category through its tag grid to that tag's albums, for the
 * paging, failure and playback tests that follow.
 */
package com.evdetra.audio.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.entity.SongList;
import com.evdetra.audio.ui.HimalayanFragmentActivity;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.XimaTagContentActivity;
import com.evdetra.audio.ui.XimaTracksActivity;
import com.evdetra.audio.ui.XimalayaTagActivity;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** J13 the Ximalaya tab (focuses, category grid, ranking) and J14 tags, albums of a tag, tracks of an album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class XimalayaTest {
    private MainActivity main;
    private View tab;

    @Before
    public void openTheTab() throws Exception {
        Host.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu is opened, its device row tapped and the menu closed again, with half a second
        // of idle after each toggle so the slide ends before the next step.
        main.getSlidingMenu().toggle();
        Host.idle(500);
        main.findViewById(R.id.rl_abled_device).performClick();
        main.getSlidingMenu().toggle();
        Host.idle(500);
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag(main.tabHost.getCurrentTabTag());
        assertTrue(shown instanceof HimalayanFragmentActivity);
        tab = shown.getView();
        AdapterView<?> grid = tab.findViewById(R.id.gv_top10);
        ViewPager focuses = tab.findViewById(R.id.xima_pager_banner);
        Waits.until("categories, ranking and focuses", () -> grid.getAdapter() != null && focuses.getAdapter() != null
                && Screens.texts(tab.findViewById(R.id.album_layout1)).size() > 0);
        // The tab opens with a pull to refresh: 2 s later the bar closes and everything is loaded again.
        Object firstGrid = grid.getAdapter();
        Object firstFocuses = focuses.getAdapter();
        Host.idle(2100);
        // The wait compares by identity: the refresh installs new adapter objects, so a different
        // instance, not a row count, shows the second load has arrived and will not swap the lists
        // mid-test.
        Waits.until("the refresh", () -> grid.getAdapter() != firstGrid && focuses.getAdapter() != firstFocuses);
    }

    @After
    public void stopHost() {
        Host.stop();
    }

    private static void tap(AdapterView<?> list, int position) {
        // performItemClick needs the row's view, and the view's child index counts from the first
        // visible row: position 10 with first visible position 3 is child 7.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
    }

    @Test
    public void tabShowsFocusesRankingAndAGridThatExpandsAndCollapses() throws Exception {
        ViewPager focuses = tab.findViewById(R.id.xima_pager_banner);
        assertEquals("the album and track focuses (types 2, 3) and two wrap-around copies", 5,
                focuses.getAdapter().getCount());
        List<String> ranking = Screens.texts(tab);
        assertTrue(ranking.toString(), ranking.containsAll(List.of("华语流行精选", "咖啡馆里的歌", "车载音乐")));
        AdapterView<?> grid = tab.findViewById(R.id.gv_top10);
        assertEquals("7 categories and 更多", 8, grid.getAdapter().getCount());
        Screens.save(main, "J13-ximalaya");

        // Position 7 is the last of the 8 cells, 更多. Tapping it shows all 10 categories plus 收起 at
        // position 10, and tapping that brings back the 8 cells.
        tap(grid, 7);
        assertEquals("all 10 categories and 收起", 11, grid.getAdapter().getCount());
        tap(grid, 10);
        assertEquals(8, grid.getAdapter().getCount());

        tab.findViewById(R.id.album_layout1).performClick();
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(XimaTracksActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(5001L, album.getLongExtra("albumsId", -1));
    }

    @Test
    public void trackFocusPlaysItsTrack() throws Exception {
        ViewPager focuses = tab.findViewById(R.id.xima_pager_banner);
        // Without smooth scrolling the pager jumps straight to item 2. The page on screen is the
        // child whose left edge equals the pager's scroll offset, and only that child is clicked.
        focuses.setCurrentItem(2, false);
        Host.idle(100);
        for (int i = 0; i < focuses.getChildCount(); i++) {
            if (focuses.getChildAt(i).getLeft() == focuses.getScrollX()) {
                focuses.getChildAt(i).performClick();
            }
        }
        Waits.until("the track's detail", () -> AppContext.getInstance().lastPlayTime == 80021L);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("车载音乐 第4集", play.getStringExtra("songName"));
        // The tapped focus also stores the track in the local playlist, with source 2.
        assertTrue(new SongListDao(main).exists(80021L, 2));
    }

    private XimaTagContentActivity popAlbums() throws Exception {
        tap(tab.findViewById(R.id.gv_top10), 0);
        // The category tap only records an intent, so the tag screen is built from that intent by
        // hand and set up before its grid can be read.
        Activity tags = Robolectric.buildActivity(XimalayaTagActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        AdapterView<?> tagGrid = tags.findViewById(R.id.ting_tag_grid);
        // Waiting for exactly 4 children keeps the text check, the screenshot and the tap below
        // from running on a half-filled grid.
        Waits.until("the tags", () -> tagGrid.getAdapter() != null && tagGrid.getChildCount() == 4);
        assertTrue(Screens.texts(tags.getWindow().getDecorView()).containsAll(List.of("音乐", "流行", "民谣", "古典", "榜单")));
        Screens.save(tags, "J14-tags");
        tap(tagGrid, 0);
        return (XimaTagContentActivity) Host.next(tags);
    }

    @Test
    public void loadMoreWithoutAnAnswerKeepsThePageAndSaysSo() throws Exception {
        XimaTagContentActivity albums = popAlbums();
        ListView albumList = albums.findViewById(R.id.ting_tag_list);
        Waits.until("page 1 of the albums", () -> albumList.getAdapter() != null);
        // Stopping the music server after page 1 makes the load-more request fail; the list must
        // keep its 10 albums and footer, 11 rows.
        MusicHost.server.stop();
        albums.findViewById(R.id.button_load_more).performClick();
        Waits.until("the failure", () -> "网络不给力，请重新尝试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, albumList.getAdapter().getCount());
        // an album whose tracks never come: play and add have nothing to take
        tap(albumList, 0);
        Activity tracks = Host.next(albums);
        tracks.findViewById(R.id.music_playing_ibtn).performClick();
        tracks.findViewById(R.id.add_tracks_btn).performClick();
        // With no tracks loaded, neither the play button nor the add button may start an activity,
        // which the null intent confirms.
        assertNull(shadowOf(tracks).getNextStartedActivity());
    }

    @Test
    public void categoryTagAlbumAndTracksArePagedAndPlay() throws Exception {
        Activity albums = popAlbums();
        assertEquals("流行", albums.getIntent().getStringExtra("tagName"));
        assertEquals("the category's id", 2, albums.getIntent().getIntExtra("tagId", -1));
        ListView albumList = albums.findViewById(R.id.ting_tag_list);
        Waits.until("page 1 of the albums", () -> albumList.getAdapter() != null);
        assertEquals("10 albums and the load-more footer", 11, albumList.getAdapter().getCount());
        assertEquals(View.VISIBLE, albums.findViewById(R.id.button_load_more).getVisibility());
        albums.findViewById(R.id.button_load_more).performClick();
        // Page 2 brings the count to 13, 12 albums plus the footer, and the toast says all data
        // has been loaded.
        Waits.until("page 2", () -> albumList.getAdapter().getCount() == 13);
        assertEquals("数据已经全部加载完毕", ShadowToast.getTextOfLatestToast());
        Screens.save(albums, "J14-albums");

        tap(albumList, 0);
        Activity tracks = Host.next(albums);
        assertTrue(tracks instanceof XimaTracksActivity);
        ListView trackList = tracks.findViewById(R.id.xima_track_list);
        Waits.until("page 1 of the tracks", () -> trackList.getAdapter() != null);
        assertTrue(Screens.texts(tracks.getWindow().getDecorView()).containsAll(List.of("华语流行精选", "共13首")));
        tracks.findViewById(R.id.button_load_more).performClick();
        // After its second page the track list holds 13 rows, the count the header's "共13首"
        // announces.
        Waits.until("page 2", () -> trackList.getAdapter().getCount() == 13);
        Screens.save(tracks, "J14-tracks");

        SongListDao playlist = new SongListDao(main);
        // The playlist is cleared first, so the count below reflects only the tap and the add
        // button.
        playlist.clear();
        tap(trackList, 1);
        Activity play = Host.next(tracks);
        assertTrue(play instanceof MusicPlayerActivity);
        assertEquals("华语流行精选 第2集", play.getIntent().getStringExtra("songName"));
        // lastPlayTime already holds the track's id when Host.next returns, so it needs no wait,
        // unlike the playing state below.
        assertEquals(80002L, AppContext.getInstance().lastPlayTime);
        Waits.until("the track playing on the phone", () -> MainActivity.musicService.getPlayer().isPlaying());
        tracks.findViewById(R.id.add_tracks_btn).performClick();
        List<SongList> stored = playlist.getAll();
        // 13 equals the album's track total, so adding the whole album after the tap does not
        // store the tapped track a second time.
        assertEquals("each track once", 13, stored.size());
    }
}
