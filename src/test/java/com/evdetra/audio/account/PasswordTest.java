/*
 * Follows the forgot-password path opened from the login screen. An e-mail address asks the
 * backend to mail a code, the code entered on the same screen is checked, and on success that
 * screen finishes and opens the change-password screen, whose submit stores the new password.
 * setUp walks through the main screen, the menu's login and the forget link, so each test starts
 * on the forgot screen. requestCode waits both for the code to appear in the backend's mailedCodes
 * and for the sent toast, because the two arrive separately.
 */
package com.evdetra.audio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.ui.ChangePwdActivity;
import com.evdetra.audio.ui.ForgetPwdActivity;
import com.evdetra.audio.ui.LoginActivity;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.utils.TripleDesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** J8 forgot password: the code by mail, its check, then the new password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PasswordTest {
    private ForgetPwdActivity forget;

    @Before
    public void setUp() throws Exception {
        Host.start();
        Host.backend.addUser("ann@example.com", TripleDesUtil.encrypt("secret1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.until("the music service", () -> MainActivity.musicService != null);
        main.findViewById(R.id.btn_login).performClick();
        LoginActivity login = (LoginActivity) Host.next(main);
        login.findViewById(R.id.login_forgetpwd).performClick();
        forget = (ForgetPwdActivity) Host.next(login);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private void requestCode() {
        ((EditText) forget.findViewById(R.id.et_phone)).setText("ann@example.com");
        forget.findViewById(R.id.tv_verifycode_btn).performClick();
        // The code is read from the backend's map of mailed codes, keyed by address, as a person
        // would read it from the mail.
        Waits.until("the mailed code", () -> Host.backend.mailedCodes.containsKey("ann@example.com"));
        Waits.until("the answer", () -> "验证码已发送到邮箱".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetWithTheMailedCode() throws Exception {
        requestCode();
        ((EditText) forget.findViewById(R.id.et_pass)).setText(Host.backend.mailedCodes.get("ann@example.com"));
        Screens.save(forget, "J8-forget");
        Thread.sleep(1000); // a person's tap comes after the app's 1 s fast-click guard (AppUtil.isFastClick)
        forget.findViewById(R.id.btn_forgetpwd_confirm).performClick();
        // A correct code finishes the forgot screen and starts the change screen, which Host.next
        // then builds.
        Waits.until("the check", () -> forget.isFinishing());
        ChangePwdActivity change = (ChangePwdActivity) Host.next(forget);
        assertNotNull(change);

        ((EditText) change.findViewById(R.id.et_reset_pwd)).setText("newpass1");
        ((EditText) change.findViewById(R.id.et_reset_confirm)).setText("newpass1");
        Screens.save(change, "J8-change");
        change.findViewById(R.id.btn_reset_submit).performClick();
        Waits.until("the reset", () -> change.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The backend's record holds the new password in encrypted form, so success shows up there
        // as the encrypted "newpass1".
        assertEquals(TripleDesUtil.encrypt("newpass1"),
                Host.backend.userByEmail("ann@example.com").get("password").getAsString());
    }

    @Test
    public void wrongCodeAndShortPasswordAreRefused() throws Exception {
        requestCode();
        ((EditText) forget.findViewById(R.id.et_pass)).setText("000000x");
        Thread.sleep(1000); // a person's tap comes after the app's 1 s fast-click guard (AppUtil.isFastClick)
        // The entry is not the mailed code; the refusal toast comes with the server's answer, and
        // the forgot screen stays open.
        forget.findViewById(R.id.btn_forgetpwd_confirm).performClick();
        Waits.until("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());

        // The change screen is built directly here, with no code passed to it, to test only its
        // own input checks: an empty field is refused, and so is a 3-character password.
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        change.findViewById(R.id.btn_reset_submit).performClick();
        assertEquals("请输入新的密码", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.et_reset_pwd)).setText("abc");
        ((EditText) change.findViewById(R.id.et_reset_confirm)).setText("abc");
        change.findViewById(R.id.btn_reset_submit).performClick();
        assertEquals("新密码不能小于6位数", ShadowToast.getTextOfLatestToast());
        assertTrue(!change.isFinishing());
    }
}
