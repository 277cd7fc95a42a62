/*
 * Drives registration end to end under Robolectric. setUp starts the host, builds the main screen,
 * opens login from it and then register from login. Each test fills the three fields through fill.
 * One test follows a successful registration: it checks the toast, the in-memory user, the
 * password as the backend stores it, and that the next login screen fills in the new email. The
 * other checks that each local check and the unticked agreement stop the request before any
 * account exists, and that the server's refusal of a taken email keeps the user logged out.
 */
package com.evdetra.audio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.evdetra.audio.ui.MoreInfoActivity;
import com.evdetra.audio.ui.RegisterActivity;
import com.evdetra.audio.utils.AppContext;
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

/** J7 register: input checks, the agreement box, then logged in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegisterTest {
    private MainActivity main;
    private LoginActivity login;
    private RegisterActivity register;

    @Before
    public void setUp() throws Exception {
        Host.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup goes on only once the static MainActivity.musicService field has been set, so the
        // clicks below run on a fully started main screen.
        Waits.until("the music service", () -> MainActivity.musicService != null);
        main.findViewById(R.id.btn_login).performClick();
        // The cast expects the screen started from main by the login button to be a LoginActivity;
        // any other screen fails setup with a ClassCastException.
        login = (LoginActivity) Host.next(main);
        login.findViewById(R.id.tv_register).performClick();
        register = (RegisterActivity) Host.next(login);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /**
     * Every call sets all three fields, so a later fill fully replaces what an earlier fill typed,
     * which the step-by-step validation test relies on.
     */
    private void fill(String account, String password, String confirm) {
        ((EditText) register.findViewById(R.id.reg_edit_account)).setText(account);
        ((EditText) register.findViewById(R.id.reg_edit_password)).setText(password);
        ((EditText) register.findViewById(R.id.reg_edit_conf_password)).setText(confirm);
    }

    @Test
    public void registerLogsTheNewUserIn() throws Exception {
        // Opening register has already finished the login screen, so the login click at the end
        // must start a new LoginActivity.
        assertTrue(login.isFinishing());
        fill("bob@example.com", "bobpass1", "bobpass1");
        // btn_title_extra ticks the agreement; without it the click on reg_bt stops at the
        // agreement toast, as in the other test.
        register.findViewById(R.id.btn_title_extra).performClick();
        Screens.save(register, "J7-register");
        register.findViewById(R.id.reg_bt).performClick();
        // Registration completes asynchronously, so the checks wait until currentUser is set
        // rather than running straight after the click.
        Waits.until("the registration", () -> AppContext.getInstance().currentUser != null);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("bob@example.com", AppContext.getInstance().currentUser.getEmail());
        assertTrue(register.isFinishing());
        // The expected value is built by encrypting the same plain password again, so this check
        // holds only while TripleDesUtil.encrypt gives the same output for the same input.
        assertEquals(TripleDesUtil.encrypt("bobpass1"),
                Host.backend.userByEmail("bob@example.com").get("password").getAsString());
        // the next login screen offers the new account
        main.findViewById(R.id.btn_login).performClick();
        // The new login screen is taken from main again, because the first LoginActivity is
        // finishing.
        Activity again = Host.next(main);
        assertEquals("bob@example.com", ((EditText) again.findViewById(R.id.et_email)).getText().toString());
    }

    @Test
    public void inputChecksAndTheAgreementComeBeforeTheServer() throws Exception {
        // With every field empty the account-name message comes first; the following steps then
        // reach the confirm-password, mismatch and agreement messages in that order.
        register.findViewById(R.id.reg_bt).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        fill("bob@example.com", "bobpass1", "");
        register.findViewById(R.id.reg_bt).performClick();
        assertEquals("请输入确认密码", ShadowToast.getTextOfLatestToast());
        fill("bob@example.com", "bobpass1", "bobpass2");
        register.findViewById(R.id.reg_bt).performClick();
        assertEquals("确认密码和输入的密码不符请重新输入", ShadowToast.getTextOfLatestToast());
        fill("bob@example.com", "bobpass1", "bobpass1");
        register.findViewById(R.id.reg_bt).performClick();
        assertEquals("请阅读并勾选用户协议", ShadowToast.getTextOfLatestToast());
        // None of the four refused attempts reached the backend, since no user with this email
        // exists yet.
        assertNull(Host.backend.userByEmail("bob@example.com"));

        // the agreement link shows the agreement page
        register.findViewById(R.id.reg_agreement).performClick();
        // The agreement page is expected to be opened with the int extra "type" set to 2; -1 is
        // the value read when the extra is absent.
        MoreInfoActivity agreement = (MoreInfoActivity) Host.next(register);
        assertEquals(2, agreement.getIntent().getIntExtra("type", -1));

        // an address that is taken: the server's message, still logged out
        Host.backend.addUser("bob@example.com", TripleDesUtil.encrypt("other11"));
        // The box is still unticked from the earlier attempt, so this click ticks it before the
        // submit.
        register.findViewById(R.id.btn_title_extra).performClick();
        register.findViewById(R.id.reg_bt).performClick();
        // The refusal arrives asynchronously, so the test waits for that exact toast text instead
        // of reading the latest toast right away.
        Waits.until("the refusal", () -> "该邮箱已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppContext.getInstance().currentUser);
        // A refused registration leaves the register screen open.
        assertFalse(register.isFinishing());
        assertNotNull(agreement);
    }
}
