/*
 * Checks the login the app makes at start and logout. setUp gives the backend one email user and
 * gives the TelephonyManager shadow a device id. A first start with nothing stored ends in a guest
 * login whose name is the MD5 of that device id. An email login is restored after a simulated
 * restart and ends when exit is pressed, after which the avatar asks for a login. restart clears
 * only the in-memory user and builds a new main screen through Flows.main, so the stored
 * preferences carry over.
 */
package com.evdetra.audio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Waits;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.Md5Utils;
import com.evdetra.audio.utils.PrefsHelper;
import com.evdetra.audio.utils.TripleDesUtil;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J10 logout, and the login at start by the stored login type (guest mode included). */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * The device id given to the telephony shadow; the expected guest name is Md5Utils.md5 of it.
     */
    private static final String IMEI = "861234567890123";

    @Before
    public void setUp() throws Exception {
        Host.start();
        Host.backend.addUser("ann@example.com", TripleDesUtil.encrypt("secret1"));
        Application app = RuntimeEnvironment.getApplication();
        // Set before any MainActivity is built, since the guest name checked in
        // firstStartLogsInAsGuest is derived from this id.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** The app started again: nothing in memory, the stored settings kept. */
    private static MainActivity restart() {
        // currentUser sits on the AppContext singleton, which outlives the activity inside one
        // test run, so it is cleared by hand to mimic a new process.
        AppContext.getInstance().currentUser = null;
        return Flows.main();
    }

    @Test
    public void firstStartLogsInAsGuest() {
        MainActivity main = Flows.main();
        // The guest login is asynchronous; the wait ends once the dthridUid stored for login type
        // 4 is no longer empty.
        Waits.until("the guest login", () -> !PrefsHelper.loadThirdPartyLogin(main, 4).get("dthridUid").isEmpty());

        Map<String, String> guest = PrefsHelper.loadThirdPartyLogin(main, 4);
        String name = Md5Utils.md5(IMEI);
        assertEquals(name, guest.get("defaultUid"));
        // The stored guest password is the hash from index 24 to its end.
        assertEquals(name.substring(24), guest.get("defaultPwd"));
        // The backend is expected to hold the guest under the hash as third-party id with type
        // "4", the same number used to read the stored guest data.
        JsonObject user = Host.backend.userByThirdId(name, "4");
        assertNotNull(user);
        assertEquals(user.get("id").getAsString(), guest.get("dthridUid"));
        // The backend's id for the guest becomes the app's current uid, even though currentUser
        // stays null.
        assertEquals(user.get("id").getAsLong(), AppUtil.getCurrentUid(main));
        // a guest is not a logged-in user
        assertNull(AppContext.getInstance().currentUser);
    }

    @Test
    public void emailLoginIsRestoredAtStartAndLogoutEndsIt() throws Exception {
        MainActivity main = Flows.main();
        Flows.login(main, "ann@example.com", "secret1");
        long id = AppContext.getInstance().currentUser.getId();

        main = restart();
        // The email login is restored from stored settings asynchronously, so the test waits for
        // currentUser before comparing its id and email.
        Waits.until("the restored user", () -> AppContext.getInstance().currentUser != null);
        assertEquals(id, (long) AppContext.getInstance().currentUser.getId());
        assertEquals("ann@example.com", AppContext.getInstance().currentUser.getEmail());

        main.findViewById(R.id.btn_exit).performClick();
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertNull(AppContext.getInstance().currentUser);
        // After logout the stored login type is 4 and the stored password is emptied, so the next
        // restart does not bring the email user back.
        assertEquals(4, PrefsHelper.getLoginType(main));
        assertEquals("", PrefsHelper.loadCredentials(main).get("password"));

        main = restart();
        // With no user restored, tapping the avatar only shows the login-required toast.
        main.findViewById(R.id.headimage_avatar).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(AppContext.getInstance().currentUser);
    }
}
