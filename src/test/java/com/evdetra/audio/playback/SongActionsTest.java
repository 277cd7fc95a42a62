/*
 * Tests of the action sheet opened from the "more" button of the chart's second row (远方来信). Each
 * test opens the chart, stores it in top and then calls sheet(), which clicks that row's button
 * and returns the latest dialog. The logged-in test adds the song to the playlist twice, collects
 * it twice, sends it to a friend and shares it. The guest test checks the friend action's refusal
 * and a favourite stored under the auto-created guest account.
 */
package com.evdetra.audio.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.entity.SongList;
import com.evdetra.audio.ui.ActivityAddFriends;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.TopMusicActivity;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.ui.dialog.ShareDialog;
import com.evdetra.audio.ui.dialog.SongActionDialog;
import com.evdetra.audio.utils.AppUtil;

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

/** J19 the action sheet of a song (chart row "more"): share, add to the playlist, send to a friend, favourite. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SongActionsTest {
    private MainActivity main;
    /**
     * sheet() reads this field, so each test must assign it before opening a sheet.
     */
    private TopMusicActivity top;

    @Before
    public void setUp() throws Exception {
        main = Playback.main();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** Opens the sheet of the chart's second song (远方来信). */
    private SongActionDialog sheet() {
        ListView songs = top.findViewById(R.id.lv_song);
        // getChildAt indexes the rows that are laid out, so this relies on the second row being on
        // screen.
        songs.getChildAt(1).findViewById(R.id.btn_operate_hall).performClick();
        SongActionDialog sheet = (SongActionDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    @Test
    public void sheetSharesAddsToThePlaylistOnceSendsToAFriendAndCollects() throws Exception {
        long user = Playback.login(main, "pia@example.com");
        top = Playback.openChart(main);
        SongListDao playlist = new SongListDao(main);

        SongActionDialog sheet = sheet();
        Screens.save(top, "J19-song-actions");
        // A repeated add is refused with a toast, leaving one row with the song's id and type 1.
        sheet.findViewById(R.id.action_add).performClick();
        assertEquals("添加播放列表成功！", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.action_add).performClick();
        assertEquals("已经添加到播放列表！", ShadowToast.getTextOfLatestToast());
        List<SongList> rows = playlist.getAll();
        assertEquals(1, rows.size());
        assertEquals(Playback.FAR_LETTER, rows.get(0).getSongId());
        assertEquals(1, rows.get(0).getType());

        // Despite its id, this action collects the song on the backend and then closes the sheet.
        sheet.findViewById(R.id.action_download).performClick();
        Waits.until("the favourite stored", () -> Playback.backendList(user, "myMusicCollect").equals(List.of(Playback.FAR_LETTER)));
        Waits.until("the sheet closed", () -> !sheet.isShowing());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The first sheet is closed, so a new one is opened; a second collect is refused and the
        // backend list keeps one entry.
        SongActionDialog again = sheet();
        again.findViewById(R.id.action_download).performClick();
        Waits.until("the repeat refused", () -> "已经收藏过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Playback.backendList(user, "myMusicCollect").size());

        // The friend action starts ActivityAddFriends with type 1, the song's id and its name as
        // extras.
        sheet().findViewById(R.id.action_friend).performClick();
        Intent friends = shadowOf(top).getNextStartedActivity();
        assertEquals(ActivityAddFriends.class.getName(), friends.getComponent().getClassName());
        assertEquals(1, friends.getIntExtra("type", 0));
        assertEquals(Playback.FAR_LETTER, friends.getLongExtra("songId", 0));
        assertEquals("远方来信", friends.getStringExtra("songName"));

        // action_close opens the share dialog rather than closing the sheet; its WeChat button
        // leads to the success toast.
        sheet().findViewById(R.id.action_close).performClick();
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.wechat_button).performClick();
        Waits.until("the share done", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Without a login the app runs as the guest (auto-login): friends need a login, favourites go to the guest. */
    @Test
    public void guestCannotSendToFriends_andCollectsUnderTheGuestAccount() throws Exception {
        top = Playback.openChart(main);
        SongActionDialog sheet = sheet();
        // For the guest, the friend action only shows the login toast, starts nothing and leaves
        // the sheet open.
        sheet.findViewById(R.id.action_friend).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(top).getNextStartedActivity());
        assertTrue(sheet.isShowing());

        // The test never logged in, yet the current uid already belongs to a backend user.
        long guest = AppUtil.getCurrentUid(main);
        assertTrue(Host.backend.users.containsKey(guest));
        // The favourite is stored under that guest uid, and the sheet closes.
        sheet.findViewById(R.id.action_download).performClick();
        Waits.until("the favourite stored", () -> Playback.backendList(guest, "myMusicCollect").equals(List.of(Playback.FAR_LETTER)));
        assertFalse(sheet.isShowing());
    }
}
