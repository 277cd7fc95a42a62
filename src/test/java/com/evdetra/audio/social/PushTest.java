/*
 * Checks the push integration in two parts. The bind started from the splash screen stores two ids
 * that a later login sends to the server. A broadcast for a clicked notification is written to the
 * message database and opens a screen chosen by its type, the login state and whether the app's
 * task is running. Clicks are sent as broadcasts, and the main looper is idled so the receiver
 * runs before the checks. The running app is faked through the activity manager's task list, and
 * the opened screen is read from the application's started-activity queue.
 */
package com.evdetra.audio.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.evdetra.audio.Host;
import com.evdetra.audio.Waits;
import com.evdetra.audio.ui.FriendVoiceActivity;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.WelcomeActivity;
import com.evdetra.audio.ui.banner.MessageDbHelper;
import com.evdetra.audio.ui.message.MessageListActivity;
import com.evdetra.audio.utils.AppContext;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J30 push: the bind's ids go with the login; a clicked notification is stored and opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void bindStoresThePushIdsThatTheLoginSends() throws Exception {
        JsonObject ann = Social.account("ann@example.com", "安娜");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The bind completes asynchronously after the splash screen is set up, and a non-empty
        // session token marks that it has finished.
        Waits.until("the bind", () -> !AppContext.getInstance().sessionToken.isEmpty());
        String channel = AppContext.getInstance().sessionToken;
        String pushUser = AppContext.getInstance().deviceToken;
        assertEquals(19, channel.length());
        assertEquals(18, pushUser.length());
        // The bind also records its success in the default shared preferences.
        assertEquals("ok", PreferenceManager.getDefaultSharedPreferences(app).getString("bind_flag", ""));

        MainActivity main = Social.main().get();
        Social.login(main, "ann@example.com");
        // The login sends the channel as pcId and the push user as puId, and they appear on the
        // account object returned above.
        assertEquals(channel, ann.get("pcId").getAsString());
        assertEquals(pushUser, ann.get("puId").getAsString());
    }

    /** The notification as Baidu push delivers its click. */
    private void click(String title, String customContent) {
        // The intent is limited to the app's package so the app's own receiver gets it. The
        // description is the title plus a fixed suffix, which stored() reads back.
        Intent click = new Intent(FrontiaPushMessageReceiver.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
                .putExtra(FrontiaPushMessageReceiver.EXTRA_TITLE, title)
                .putExtra(FrontiaPushMessageReceiver.EXTRA_DESCRIPTION, title + "的内容")
                .putExtra(FrontiaPushMessageReceiver.EXTRA_CUSTOM_CONTENT, customContent);
        app.sendBroadcast(click);
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before the
        // caller checks anything.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads every stored notification in _id order as title|description|infoId|type|logo|status,
     * leaving out the time column.
     */
    private List<String> stored() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = new MessageDbHelper(app).getReadableDatabase()
                .rawQuery("select title, description, infoId, type, logo, status from messagetbl order by _id", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|"
                        + c.getString(4) + "|" + c.getInt(5));
            }
        }
        return rows;
    }

    private String opened() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The app's task in front, as Android reports it while the app runs. */
    private void appInFront(boolean inFront) {
        // Only whether this task is in the list matters to the receiver; an empty list stands for
        // the app not running.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        task.baseActivity = new ComponentName(app, WelcomeActivity.class);
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (inFront) {
            tasks.add(task);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    @Test
    public void clickedNotificationIsStoredAndOpensTheScreenOfItsType() throws Exception {
        // the app updates over an install whose message database is at version 1
        File path = app.getDatabasePath("message.db");
        path.getParentFile().mkdirs();
        // The table is created at version 1, so on first open the helper finds an existing older
        // database instead of creating its own.
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null)) {
            old.execSQL("create table messagetbl(_id INTEGER PRIMARY KEY AUTOINCREMENT,title text,description text,"
                    + "infoId text,type text,time text,logo text,status INTEGER)");
            old.setVersion(1);
        }
        appInFront(true);
        click("系统通知", "{\"infoId\":\"7\",\"logo\":\"upload/n7.png\",\"type\":\"1\"}");
        // A fresh notification is stored with status 0, and type 1 opens the message list.
        assertEquals(List.of("系统通知|系统通知的内容|7|1|upload/n7.png|0"), stored());
        assertEquals(MessageListActivity.class.getName(), opened());

        // another type is a voice from a friend: its list opens for a logged-in user only
        click("好友语音", "{\"infoId\":\"8\",\"logo\":\"\",\"type\":\"4\"}");
        // With no current user, type 4 opens nothing, yet the notification is still stored; the
        // count of 4 below includes it.
        assertNull(opened());
        // Any non-null user counts as logged in here.
        AppContext.getInstance().currentUser = new com.evdetra.audio.entity.User();
        click("好友语音", "{\"infoId\":\"9\",\"logo\":\"\",\"type\":\"4\"}");
        assertEquals(FriendVoiceActivity.class.getName(), opened());

        // with the app not running the app starts from the splash whatever the type
        appInFront(false);
        click("分享歌曲", "{\"infoId\":\"10\",\"logo\":\"\",\"type\":\"3\"}");
        assertEquals(WelcomeActivity.class.getName(), opened());
        assertEquals(4, stored().size());

        // without custom content, or without one of its keys, nothing is stored and nothing opens
        click("空通知", null);
        click("缺少图标", "{\"infoId\":\"11\",\"type\":\"1\"}");
        assertEquals(4, stored().size());
        assertNull(opened());
        // The last row is still the one with infoId 10, so the two ignored clicks added nothing.
        assertTrue(stored().get(3).startsWith("分享歌曲|分享歌曲的内容|10|3|"));
    }
}
