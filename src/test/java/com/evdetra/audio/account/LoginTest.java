/*
 * Drives the login screen, opened from the main screen's menu, through e-mail login, its input
 * checks and Weibo and WeChat login through ShareSDK. Each test then checks the app's current
 * user, the toasts, the stored preferences and the backend's user record. setUp starts the host,
 * registers one user with an encrypted password and waits for the music service to bind. tearDown
 * clears both ShareSDK signed-in users before Host.stop, so a platform account from one test does
 * not carry into the next.
 */
package com.evdetra.audio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.ui.LoginActivity;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.PrefsHelper;
import com.evdetra.audio.utils.TripleDesUtil;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** J5 login with e-mail and password, J6 Weibo and WeChat login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // The user is stored with the TripleDesUtil-encrypted password, the same form these tests
        // later read back from the backend's records.
        Host.backend.addUser("ann@example.com", TripleDesUtil.encrypt("secret1"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.until("the music service", () -> MainActivity.musicService != null);
    }

    @After
    public void tearDown() {
        ShareSDK.setSignedInUser(SinaWeibo.NAME, null, null);
        ShareSDK.setSignedInUser(Wechat.NAME, null, null);
        Host.stop();
    }

    /** The menu's login button opens the login screen. */
    private LoginActivity openLogin() throws Exception {
        main.findViewById(R.id.btn_login).performClick();
        return (LoginActivity) Host.next(main);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void loginWithEmailRemembersThePassword() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.et_email, "ann@example.com");
        type(login, R.id.et_password, "secret1");
        // Ticking the remember button before logging in is what the later loadCredentials check
        // and the pre-filled fields on the second login screen depend on.
        login.findViewById(R.id.btn_rember).performClick();
        Screens.save(login, "J5-login");
        login.findViewById(R.id.btn_login).performClick();
        // The login answer arrives through the main looper, so Waits.until keeps idling it until
        // currentUser is set.
        Waits.until("the login", () -> AppContext.getInstance().currentUser != null);

        assertEquals("ann@example.com", AppContext.getInstance().currentUser.getEmail());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        // Across these tests the stored login type is 2 after e-mail login, 1 after Weibo and 3
        // after WeChat.
        assertEquals(2, PrefsHelper.getLoginType(main));
        assertEquals("secret1", PrefsHelper.loadCredentials(main).get("password"));
        // the next login screen shows the remembered account and password
        LoginActivity again = openLogin();
        assertEquals("ann@example.com", ((EditText) again.findViewById(R.id.et_email)).getText().toString());
        assertEquals("secret1", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() throws Exception {
        LoginActivity login = openLogin();
        // Each empty field is refused at the click itself, so the toast is read without waiting;
        // only the wrong password needs the server's answer and therefore a wait.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("邮箱地址不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_email, "ann@example.com");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "wrong12");
        login.findViewById(R.id.btn_login).performClick();
        Waits.until("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal no user is set and the login screen stays open.
        assertNull(AppContext.getInstance().currentUser);
        assertFalse(login.isFinishing());
    }

    @Test
    public void weiboAndWechatLogin() throws Exception {
        Map<String, Object> weibo = new HashMap<>();
        weibo.put("id", "5012345678");
        weibo.put("name", "微博小安");
        weibo.put("avatar_hd", "http://127.0.0.1:1/ann.jpg");
        // ShareSDK is given a signed-in Weibo user with this uid and profile map; the user name
        // asserted after login is the map's name entry.
        ShareSDK.setSignedInUser(SinaWeibo.NAME, "5012345678", weibo);
        LoginActivity login = openLogin();
        login.findViewById(R.id.iv_weibologin).performClick();
        Waits.until("the Weibo login", () -> AppContext.getInstance().currentUser != null);

        assertEquals("微博小安", AppContext.getInstance().currentUser.getName());
        assertTrue(login.isFinishing());
        assertEquals(1, PrefsHelper.getLoginType(main));
        Map<String, String> stored = PrefsHelper.loadThirdPartyLogin(main, 1);
        assertEquals("5012345678", stored.get("weiBoUid"));
        // Besides the uid, the preferences keep a Weibo password and the server's user id, and the
        // backend's record holds that same password encrypted with TripleDesUtil.
        assertEquals("12345678", stored.get("weiBoPwd"));
        assertEquals(String.valueOf(AppContext.getInstance().currentUser.getId()), stored.get("wthridUid"));
        // the server keeps the Weibo account with the password the app encrypted
        JsonObject user = Host.backend.userByThirdId("5012345678", "1");
        assertEquals(TripleDesUtil.encrypt("12345678"), user.get("password").getAsString());

        Map<String, Object> wechat = new HashMap<>();
        wechat.put("openid", "oWx-openid-0042");
        wechat.put("nickname", "微信小安");
        wechat.put("headimgurl", "http://127.0.0.1:1/wx.jpg");
        ShareSDK.setSignedInUser(Wechat.NAME, "oWx-openid-0042", wechat);
        // Clearing currentUser makes the next wait depend on the WeChat login alone; otherwise the
        // Weibo user would already satisfy it.
        AppContext.getInstance().currentUser = null;
        login = openLogin();
        login.findViewById(R.id.btn_wechat).performClick();
        Waits.until("the WeChat login", () -> AppContext.getInstance().currentUser != null);
        assertEquals("微信小安", AppContext.getInstance().currentUser.getName());
        assertEquals(3, PrefsHelper.getLoginType(main));
        assertEquals("oWx-openid-0042", PrefsHelper.loadThirdPartyLogin(main, 3).get("weiXinUid"));
    }
}
