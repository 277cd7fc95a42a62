package com.evdetra.audio.social;

import android.widget.EditText;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Waits;
import com.evdetra.audio.ui.LoginActivity;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.TripleDesUtil;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.SocialEndpoints;

/** What the friends and messages tests share: users in the backend stand-in, the main frame, a login. */
final class Social {
    static final String PASSWORD = "secret1";

    private Social() {
    }

    static SocialEndpoints server() {
        return SocialEndpoints.of(Host.backend);
    }

    /** A user of the backend with the given name (the name friends see). */
    static long user(String email, String name) throws Exception {
        return account(email, name).get("id").getAsLong();
    }

    /** The same, giving the server's record of the user (fields such as "tel" may be set on it). */
    static JsonObject account(String email, String name) throws Exception {
        JsonObject u = Host.backend.addUser(email, TripleDesUtil.encrypt(PASSWORD));
        u.addProperty("name", name);
        return u;
    }

    static ActivityController<MainActivity> main() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Waits.until("the music service", () -> MainActivity.musicService != null);
        return main;
    }

    /** Logs in through the menu's login button and the login screen, as a user does. */
    static void login(MainActivity main, String email) throws Exception {
        AppContext.getInstance().currentUser = null;
        main.findViewById(R.id.btn_login).performClick();
        LoginActivity login = (LoginActivity) Host.next(main);
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        Waits.until("the login of " + email, () -> AppContext.getInstance().currentUser != null);
    }
}
