package com.evdetra.audio.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Waits;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.utils.AppContext;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Steps the account and settings tests share: the start screen, the menu's login, the next screen. */
public final class Flows {
    private Flows() {
    }

    /** The main screen, once the music service is bound. */
    public static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.until("the music service", () -> MainActivity.musicService != null);
        return main;
    }

    /** Logs in through the menu's login screen with e-mail and password. */
    public static void login(MainActivity main, String email, String password) throws Exception {
        main.findViewById(R.id.btn_login).performClick();
        Activity login = Host.next(main);
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Waits.until("the login", () -> AppContext.getInstance().currentUser != null);
    }

    /** Starts the activity {@code from} asked for last, keeping its controller (to resume it later). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> next(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }
}
