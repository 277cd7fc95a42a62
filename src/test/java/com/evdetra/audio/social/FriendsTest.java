/*
 * Exercises the friends screens against the social server. The first test covers the sorted
 * friends list with its side bar and request badge. The second searches for a user by text and by
 * recognized speech and sends one request. The third handles incoming requests one at a time and
 * in a batch. setUp registers one user and builds the main activity through its controller; each
 * test then adds the other users and relations on the server before logging in, because the
 * screens load their data when they open. Each screen is reached by a click, followed by the
 * activity Host.next returns, so the order of clicks sets the path. tearDown clears the spoken
 * text so a later test hears nothing.
 */
package com.evdetra.audio.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.sortlistview.SideBar;
import com.evdetra.audio.sortlistview.SortModel;
import com.evdetra.audio.ui.ActivityAddFriends;
import com.evdetra.audio.ui.AddFriendShowActivity;
import com.evdetra.audio.ui.AddFriendsActivity;
import com.evdetra.audio.ui.AddFriendsListActivity;
import com.evdetra.audio.ui.FriendApplyListActivity;
import com.evdetra.audio.ui.MainActivity;

import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** J25 friends list A-Z, J26 add a friend by text or voice, J27 friend requests; two or more users each. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FriendsTest {
    /**
     * Kept so the first test can pause and resume the main activity, which makes the menu fetch
     * its badges again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Server id of the user every test logs in as.
     */
    private long ann;

    @Before
    public void setUp() throws Exception {
        Host.start();
        ann = Social.user("ann@example.com", "安娜");
        controller = Social.main();
        main = controller.get();
    }

    @After
    public void tearDown() {
        SpeechRecognizer.setSpokenText(null);
        Host.stop();
    }

    /** The menu's friends row, as a logged-in user taps it. */
    private ActivityAddFriends openFriends() throws Exception {
        // Host.next returns the activity this click started; the cast fails if the row opens some
        // other screen.
        main.findViewById(R.id.rl_invite_friends).performClick();
        return (ActivityAddFriends) Host.next(main);
    }

    /**
     * Collects the model names in adapter order rather than from the laid-out rows, so the whole
     * sorted list is checked even when it is taller than the screen.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((SortModel) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void friendsListIsSortedByPinyinWithSideBarAndRequestBadges() throws Exception {
        // Chinese names, Latin names and one name starting with a digit, so the sort is tested
        // across letter groups and a non-letter entry.
        String[] friends = {"张三", "Bob", "阿明", "7号", "李四", "白雪", "王五", "陈静", "崔健", "丁一", "邓超", "方芳",
                "高山", "郭靖", "黄河", "何炅", "马力", "孙悟", "宋江", "徐林", "杨洋", "赵六", "安琪"};
        for (int i = 0; i < friends.length; i++) {
            // Each friend gets its own account, numbered by its index, and is made a friend of ann
            // on the server.
            Social.server().befriend(ann, Social.user("f" + i + "@example.com", friends[i]));
        }
        // One pending request to ann from a user who is not a friend, which gives both the menu
        // dot and the list badge the count 1.
        Social.server().request(Social.user("chen@example.com", "陈七"), ann);
        Social.login(main, "ann@example.com");
        // back on the main frame the menu asks for its badges: a request waits
        controller.pause().resume();
        Waits.until("the new-friend dot", () -> main.findViewById(R.id.img_txt_red_second).getVisibility() == View.VISIBLE);

        ActivityAddFriends list = openFriends();
        ListView friendsView = list.findViewById(R.id.lv_friends);
        // The list loads asynchronously, so the test waits for all 23 names before checking their
        // order.
        Waits.until("the friends", () -> friendsView.getAdapter().getCount() == friends.length);
        // Names are grouped by first letter, so Bob sits among the B names, and the name starting
        // with a digit comes last, after every letter group.
        assertEquals(List.of("阿明", "安琪", "Bob", "白雪", "陈静", "崔健", "丁一", "邓超", "方芳", "高山", "郭靖", "黄河", "何炅",
                "李四", "马力", "孙悟", "宋江", "王五", "徐林", "杨洋", "张三", "赵六", "7号"), names(friendsView));
        TextView badge = list.findViewById(R.id.tv_apply_count);
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("我的好友", ((TextView) list.findViewById(R.id.tv_friends_title)).getText().toString());
        List<String> shown = Screens.texts(friendsView);
        // Screens.texts returns only what is drawn, so the letter heads A and B must appear on the
        // first row of their groups.
        assertTrue(shown.toString(), shown.containsAll(List.of("A", "阿明", "安琪", "B", "Bob")));
        // The first two texts are the A head and the first A name. Another A later would mean a
        // head repeated inside the group.
        assertFalse("one letter head per letter", shown.subList(2, shown.size()).contains("A"));
        Screens.save(list, "J25-friends");

        // touching H on the side bar shows it large and brings the first H friend to the top
        SideBar sideBar = list.findViewById(R.id.sidebar);
        // Aims at the middle of the slot at index 7, which the overlay check shows is H. y is 7.5
        // slot heights down the bar, so rounding either way still lands in H.
        float y = (7 + 0.5f) * sideBar.getHeight() / SideBar.LETTERS.length;
        long t = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        TextView overlay = list.findViewById(R.id.tv_letter_dialog);
        assertEquals("H", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Position 11 is 黄河, the first H name: eleven names come before it in the expected order
        // above.
        Waits.until("the H friends on top", () -> friendsView.getFirstVisiblePosition() == 11);
        TextView sticky = list.findViewById(R.id.tv_title_letter);
        Waits.until("the sticky letter", () -> "H".equals(sticky.getText().toString()));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }

    @Test
    public void addFriendBySearchOrVoiceSendsOneRequest() throws Exception {
        // The phone number is set on the returned account object, and the later voice search finds
        // the user by it.
        JsonObject liAccount = Social.account("li@example.com", "李四");
        liAccount.addProperty("tel", "13800000002");
        long li = liAccount.get("id").getAsLong();
        // A second user whose name also contains 李, so the text search returns two results.
        Social.user("lm@example.com", "李明");
        Social.login(main, "ann@example.com");
        ActivityAddFriends friends = openFriends();
        friends.findViewById(R.id.ib_friends_add).performClick();
        AddFriendsActivity entry = (AddFriendsActivity) Host.next(friends);
        entry.findViewById(R.id.et_add_search).performClick();
        AddFriendsListActivity search = (AddFriendsListActivity) Host.next(entry);
        EditText field = search.findViewById(R.id.et_search_friend);
        ListView results = search.findViewById(R.id.lv_search_friends);

        // nobody by that name: the field is cleared
        field.setText("nobody");
        // Sending the search action runs the same search the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Waits.until("the refusal", () -> "没有查找到相关信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", field.getText().toString());
        assertEquals(0, results.getAdapter().getCount());

        field.setText("李");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Waits.until("two users named 李", () -> results.getAdapter().getCount() == 2);

        // said aloud: the phone number
        SpeechRecognizer.setSpokenText("13800000002");
        // The recognizer returns the text set just above, so the voice button writes that phone
        // number into the field and searches by it.
        Screens.tap(search.findViewById(R.id.ib_voice_search));
        Waits.until("the user with that phone", () -> results.getAdapter().getCount() == 1);
        assertEquals("13800000002", field.getText().toString());
        assertTrue(Screens.texts(results).contains("李四"));
        Screens.save(search, "J26-search");

        // Row 0 is the only result: the user with that phone number.
        shadowOf(results).performItemClick(0);
        AddFriendShowActivity show = (AddFriendShowActivity) Host.next(search);
        assertTrue(Screens.texts(show.getWindow().getDecorView()).containsAll(List.of("添加好友", "李四")));
        Screens.save(show, "J26-confirm");
        show.findViewById(R.id.add_friend_btn).performClick();
        Waits.until("the request sent", () -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(show.isFinishing());
        // Exactly one request to li is on the server, from ann.
        assertEquals(List.of(ann), Social.server().requestsTo(li));

        // asking again is refused and the screen stays
        shadowOf(results).performItemClick(0);
        // The search screen is still open, so the same result row can be tapped again.
        AddFriendShowActivity again = (AddFriendShowActivity) Host.next(search);
        again.findViewById(R.id.add_friend_btn).performClick();
        Waits.until("the refusal", () -> "已发送过好友申请，请等待对方确认".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        // The count stays at one, so the second tap stored nothing.
        assertEquals(1, Social.server().requestsTo(li).size());
    }

    /** The row of the list showing that name. */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_nickname_apply)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " in " + Screens.texts(list));
    }

    @Test
    public void requestsAreAgreedRefusedAndDeletedInABatch() throws Exception {
        long bob = Social.user("bob@example.com", "Bob");
        long cai = Social.user("cai@example.com", "蔡琴");
        long dai = Social.user("dai@example.com", "戴佩");
        long eva = Social.user("eva@example.com", "Eva");
        // Four requests to ann, sent in this order. The later requestsTo check expects the
        // remaining ones back in the same order.
        for (long from : new long[] {bob, cai, dai, eva}) {
            Social.server().request(from, ann);
        }
        Social.login(main, "ann@example.com");
        ActivityAddFriends friends = openFriends();
        TextView badge = friends.findViewById(R.id.tv_apply_count);
        Waits.until("the request count", () -> "4".equals(badge.getText().toString()));
        friends.findViewById(R.id.rl_friend_apply).performClick();
        FriendApplyListActivity applies = (FriendApplyListActivity) Host.next(friends);
        ListView list = applies.findViewById(R.id.lv_apply_list);
        Waits.until("four requests", () -> list.getChildCount() == 4);
        Screens.save(applies, "J27-requests");

        row(list, "Bob").findViewById(R.id.btn_agree_apply).performClick();
        // Agreeing removes the row from the adapter and makes the pair friends on the server.
        Waits.until("Bob agreed", () -> list.getAdapter().getCount() == 3);
        assertEquals("已添加为好友", ShadowToast.getTextOfLatestToast());
        assertTrue(Social.server().areFriends(ann, bob));

        // A short idle before the next row is looked up by its text, after the list has changed.
        Host.idle(10);
        row(list, "蔡琴").findViewById(R.id.btn_refuse_apply).performClick();
        Waits.until("蔡琴 refused", () -> list.getAdapter().getCount() == 2);
        assertEquals("已拒绝好友申请", ShadowToast.getTextOfLatestToast());
        assertFalse(Social.server().areFriends(ann, cai));
        // Only dai and eva are still pending, in the order they were sent.
        assertEquals(List.of(dai, eva), Social.server().requestsTo(ann));

        // manage: nothing ticked, then select all and deselect all, deletes nothing
        applies.findViewById(R.id.tv_manage).performClick();
        assertEquals(View.VISIBLE, applies.findViewById(R.id.ll_apply_bottom).getVisibility());
        // With nothing ticked, delete only shows a warning toast.
        applies.findViewById(R.id.bt_delete).performClick();
        assertEquals("你还没有选择需要删除的！", ShadowToast.getTextOfLatestToast());
        applies.findViewById(R.id.bt_cancel).performClick();
        applies.findViewById(R.id.bt_cancel).performClick();
        // Toasts are reset so the assertion below sees the toast from this delete, not the earlier
        // one.
        ShadowToast.reset();
        applies.findViewById(R.id.bt_delete).performClick();
        assertEquals("你还没有选择需要删除的！", ShadowToast.getTextOfLatestToast());
        // Both requests are still on the server.
        assertEquals(2, Social.server().requestsTo(ann).size());

        // A third tap on bt_cancel selects all again, so this delete removes both remaining
        // requests.
        applies.findViewById(R.id.bt_cancel).performClick();
        applies.findViewById(R.id.bt_delete).performClick();
        Waits.until("the batch deleted", () -> list.getAdapter().getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Social.server().requestsTo(ann).isEmpty());
        assertFalse("refused and deleted requests make no friends",
                Social.server().areFriends(ann, dai) || Social.server().areFriends(ann, eva));
    }
}
