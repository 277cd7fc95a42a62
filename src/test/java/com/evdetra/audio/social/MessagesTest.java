/*
 * Covers sending a song or a voice to a friend, then reading, playing, editing and deleting
 * received messages, against the social server. setUp makes two users who are already friends and
 * builds the main activity. The first test logs in as the sender; the second logs in as the
 * receiver once the server holds messages for that user. Screens meant to be started by an intent
 * are built directly from the captured or hand-made intent, so they receive exactly the extras
 * under test. The server's call log is counted to check how often an endpoint was hit.
 */
package com.evdetra.audio.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.ui.ActivityAddFriends;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.TopMusicActivity;
import com.evdetra.audio.ui.dialog.SongActionDialog;
import com.evdetra.audio.ui.message.MessageDetailActivity;
import com.evdetra.audio.ui.message.MessageListActivity;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.google.gson.JsonObject;

import java.util.Collections;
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

import stubs.VoiceEndpoints;

/** J28 a song or a voice sent to a friend, J29 the messages: list, detail, play, edit and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessagesTest {
    private MainActivity main;
    /**
     * Server ids of the two friends; ann sends and bob receives in both tests.
     */
    private long ann;
    private long bob;

    @Before
    public void setUp() throws Exception {
        Host.start();
        ann = Social.user("ann@example.com", "安娜");
        bob = Social.user("bob@example.com", "Bob");
        Social.server().befriend(ann, bob);
        main = Social.main().get();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /**
     * Counts how often an endpoint name appears in the server's call log. It counts a copy of the
     * list, not the live list.
     */
    private static int count(String endpoint) {
        return Collections.frequency(List.copyOf(Social.server().calls), endpoint);
    }

    @Test
    public void songFromTheSongSheetAndVoiceGoToTheFriend() throws Exception {
        Social.login(main, "ann@example.com");
        // the friends list opened from the menu sends nothing when a friend is tapped
        main.findViewById(R.id.rl_invite_friends).performClick();
        ActivityAddFriends plain = (ActivityAddFriends) Host.next(main);
        ListView plainList = plain.findViewById(R.id.lv_friends);
        Waits.until("the friend", () -> plainList.getAdapter().getCount() == 1);
        shadowOf(plainList).performItemClick(0);
        Host.idle(100);
        // The screen stays open: with no send type in its intent, a tap on a friend neither sends
        // nor finishes.
        assertFalse(plain.isFinishing());

        main.tabHost.setCurrentTab(0);
        // Tab 0's fragment is found by the current tab's tag, which gives access to its views.
        View hall = main.getSupportFragmentManager().findFragmentByTag(main.tabHost.getCurrentTabTag()).getView();
        // The chart card shows numbered lines, so the first number appearing means the chart has
        // loaded.
        Waits.until("the chart card", () -> Screens.texts(hall.findViewById(R.id.ml_chart)).toString().contains("1、"));
        hall.findViewById(R.id.ml_chart).findViewById(R.id.container).performClick();
        TopMusicActivity top = (TopMusicActivity) Host.next(main);
        ListView songs = top.findViewById(R.id.lv_song);
        Waits.until("the chart's songs", () -> songs.getChildCount() > 0);
        // The first song's operate button opens the action sheet. Its friend action asks to start
        // the friends screen with the song in the extras.
        songs.getChildAt(0).findViewById(R.id.btn_operate_hall).performClick();
        SongActionDialog sheet = (SongActionDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.action_friend).performClick();
        Intent send = shadowOf(top).getNextStartedActivity();
        // Type 1 marks a song send. The friends screen is then built from this same intent rather
        // than taken from the started-activity queue.
        assertEquals(1, send.getIntExtra("type", 0));
        String song = send.getStringExtra("songName");
        ActivityAddFriends friends = Robolectric.buildActivity(ActivityAddFriends.class, send).setup().get();
        ListView list = friends.findViewById(R.id.lv_friends);
        Waits.until("the friend", () -> list.getAdapter().getCount() == 1);
        Screens.save(friends, "J28-send-to-friend");
        shadowOf(list).performItemClick(0);
        Waits.until("the song sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(friends.isFinishing());
        assertEquals(1, count("sendMessage"));
        JsonObject message = Social.server().messagesOf(bob).get(0);
        assertEquals(song, message.get("description").getAsString());
        assertEquals(send.getLongExtra("songId", 0), message.get("songId").getAsLong());
        // The intent's type 1 is stored as message type 3 on the server, so the two numberings
        // differ.
        assertEquals(3, message.get("type").getAsInt());

        // a voice from the network tab (the intent its share-to-friend button sends)
        VoiceEndpoints voices = VoiceEndpoints.of(Host.backend);
        // The voice must be in the voice endpoints' uploaded list under id 9100, the voiceId the
        // intent below names.
        JsonObject v = new JsonObject();
        v.addProperty("id", 9100);
        v.addProperty("userId", ann);
        v.addProperty("uuid", "u9100");
        v.addProperty("voiceName", "早安");
        v.addProperty("addTime", "2026-12-16 08:00:00");
        v.addProperty("time", 3);
        v.addProperty("voiceUrl", "upload/voice/9100.amr");
        v.addProperty("size", 3000);
        voices.uploaded.add(v);
        // Type 2 selects a voice send. It goes through the voice endpoints, whose received list
        // records the friend's id as userId.
        Intent voice = new Intent(main, ActivityAddFriends.class).putExtra("type", 2).putExtra("voiceId", 9100L)
                .putExtra("voiceName", "早安");
        ActivityAddFriends voiceFriends = Robolectric.buildActivity(ActivityAddFriends.class, voice).setup().get();
        ListView voiceList = voiceFriends.findViewById(R.id.lv_friends);
        Waits.until("the friend", () -> voiceList.getAdapter().getCount() == 1);
        // Toasts are reset so the wait needs a new success toast and does not match the one from
        // the song.
        ShadowToast.reset();
        shadowOf(voiceList).performItemClick(0);
        Waits.until("the voice sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(voiceFriends.isFinishing());
        assertEquals(1, voices.received.size());
        assertEquals(bob, voices.received.get(0).get("userId").getAsLong());
        assertEquals("早安", voices.received.get(0).get("voiceName").getAsString());
    }

    private static CheckBox box(ListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.checkBox);
    }

    @Test
    public void messagesListDetailPlayEditAndDelete() throws Exception {
        // Nine songs with ids 1770002 to 1770010, then one more with id 1770001. The list then
        // expects 12 entries, so the server holds two messages for bob beyond these ten; item 10
        // is an announcement.
        for (int i = 1; i <= 9; i++) {
            Social.server().sendSong(ann, bob, 1770001 + i, "歌曲" + i, 1);
        }
        Social.server().sendSong(ann, bob, 1770001, "晴天的风", 1);
        Social.login(main, "bob@example.com");
        main.findViewById(R.id.rl_invite_message).performClick();
        MessageListActivity messages = (MessageListActivity) Host.next(main);
        ListView list = messages.findViewById(R.id.message_list_listview);
        Waits.until("the messages", () -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
        assertTrue("more messages than the screen shows", list.getChildCount() < 12);
        List<String> texts = Screens.texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("安娜 给你分享了歌曲", "晴天的风", "歌曲9")));
        // Item 0 is the last song sent, as the detail below shows, and an unread title is drawn
        // black.
        assertEquals("unread is black", Color.BLACK,
                ((TextView) list.getChildAt(0).findViewById(R.id.message_title)).getCurrentTextColor());
        Screens.save(messages, "J29-messages");

        // the song message: its text, and "play now" opens the player with the song
        shadowOf(list).performItemClick(0);
        MessageDetailActivity detail = (MessageDetailActivity) Host.next(messages);
        TextView content = detail.findViewById(R.id.message_detail_content);
        Waits.until("the detail", () -> content.getText().length() > 0);
        assertEquals("安娜 给你分享了歌曲《晴天的风》", content.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.message_song_play).getVisibility());
        Screens.save(detail, "J29-detail");
        detail.findViewById(R.id.message_song_play).performClick();
        // A one-element array lets the lambda keep the intent once popped, since each
        // getNextStartedActivity call consumes one.
        Intent[] player = new Intent[1];
        Waits.until("the player", () -> player[0] != null || (player[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(MusicPlayerActivity.class.getName(), player[0].getComponent().getClassName());
        assertEquals("晴天的风", player[0].getStringExtra("songName"));
        // Opening the detail marks the message read on the server; get(0) is the same message as
        // list item 0.
        assertEquals(1, Social.server().messagesOf(bob).get(0).get("isRead").getAsInt());

        // an announcement is a page
        shadowOf(list).performItemClick(10);
        Activity page = Host.next(messages);
        WebView web = page.findViewById(R.id.message_webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        JsonObject second = Social.server().messagesOf(bob).get(10);
        // The page loads the app-info address with the message's id and infoId 2, followed by a _t
        // parameter whose value is not checked.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(Host.backend.appBaseUrl()
                + "queryAppInfoById.do?id=" + second.get("id").getAsInt() + "&infoId=2&_t="));

        // edit: nothing ticked, then one message, then all
        messages.findViewById(R.id.right_text).performClick();
        View editBar = messages.findViewById(R.id.lay_message_edit);
        assertEquals(View.VISIBLE, editBar.getVisibility());
        // The boxes appear only after the list redraws, so the test waits before clicking one.
        Waits.until("the check boxes", () -> box(list, 0).getVisibility() == View.VISIBLE);
        messages.findViewById(R.id.message_del).performClick();
        assertEquals("请选择要删除的项", ShadowToast.getTextOfLatestToast());
        // Ticking row 0 deletes one message; the edit bar then hides, and the server keeps 11.
        box(list, 0).performClick();
        messages.findViewById(R.id.message_del).performClick();
        Waits.until("one deleted", () -> list.getAdapter().getCount() == 11);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editBar.getVisibility());
        assertEquals(11, Social.server().messagesOf(bob).size());

        // the next tap on edit opens the edit mode again; select all takes the messages off the screen too
        messages.findViewById(R.id.right_text).performClick();
        assertEquals(View.VISIBLE, editBar.getVisibility());
        messages.findViewById(R.id.message_all_select).performClick();
        // Only the first two rows are checked, as a sign that select all reached the laid-out
        // rows.
        Waits.until("all ticked", () -> box(list, 0).isChecked() && box(list, 1).isChecked());
        messages.findViewById(R.id.message_del).performClick();
        Waits.until("all deleted", () -> list.getAdapter().getCount() == 0);
        assertTrue(Social.server().messagesOf(bob).isEmpty());
        // Deleting does not reload the list: the server saw only the list request made when the
        // screen opened.
        assertEquals("one list request at start", 1, count("queryInfoList"));
    }
}
