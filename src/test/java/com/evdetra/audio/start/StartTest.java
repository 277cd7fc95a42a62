/*
 * Covers app start. splashThrough builds WelcomeActivity, checks that no screen has started after
 * 1 s, and after 2.1 s in all checks that the splash is finishing and returns the screen it
 * started. The first two tests use the "firststart" and "push" preferences to choose between the
 * guide and the main frame, and check whether a session token was stored. The third checks the
 * bound MusicService, the guest login, each visible tab's fragment and two menu rows. The last
 * checks that a second back press exits with status 0. Each test is bracketed by Host.start and
 * Host.stop.
 */
package com.evdetra.audio.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.ui.AndyViewPagerActivity;
import com.evdetra.audio.ui.FoundMusicActivity;
import com.evdetra.audio.ui.HomeActivity;
import com.evdetra.audio.ui.LoginActivity;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.MineActivity;
import com.evdetra.audio.ui.PersonMoreActivity;
import com.evdetra.audio.ui.SearchActivity;
import com.evdetra.audio.ui.SetActivity;
import com.evdetra.audio.ui.WelcomeActivity;
import com.evdetra.audio.utils.AppContext;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** J1-J4: splash, first-run guide, main frame with its tabs and the bound service, sliding menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    @Before
    public void startHost() throws Exception {
        Host.start();
    }

    @After
    public void stopHost() {
        Host.stop();
    }

    private Activity splashThrough() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Host.idle(1000);
        assertEquals("nothing opens before 2 s", null, Host.next(welcome));
        // 1000 + 1100 = 2100 ms in all, just past the 2 s the splash waits.
        Host.idle(1100);
        assertTrue(welcome.isFinishing());
        return Host.next(welcome);
    }

    @Test
    public void firstStartShowsTheGuideWhoseStartButtonOpensTheMainFrame() throws Exception {
        Activity guide = splashThrough();
        assertTrue(guide instanceof AndyViewPagerActivity);
        // With default preferences push is on, and the stored session token is what shows it was
        // bound.
        assertFalse("push bound: its channel id is stored", AppContext.getInstance().sessionToken.isEmpty());

        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        // The guide has three pages. Index 2 is the last one, where the start button must be
        // shown.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertTrue(guide.findViewById(R.id.ib_guide_start).isShown());
        Host.idle(1000); // the page scrolls in
        Screens.save(guide, "J2-guide-page3");
        Screens.tap(guide.findViewById(R.id.ib_guide_start));
        assertTrue(Host.next(guide) instanceof MainActivity);
    }

    @Test
    public void laterStartsGoStraightToTheMainFrameAndPushOffIsKept() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the splash built next reads firststart false and skips
        // the guide, and push false, which must leave the session token empty.
        app.getSharedPreferences("phone", 0).edit().putBoolean("firststart", false).commit();
        app.getSharedPreferences("ispush", 0).edit().putBoolean("push", false).commit();
        assertTrue(splashThrough() instanceof MainActivity);
        assertEquals("push stays off", "", AppContext.getInstance().sessionToken);
    }

    @Test
    public void mainFrameBindsTheServiceLogsInSwitchesTabsAndOpensMenuRows() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(100);
        // MusicService is held in a static field of MainActivity, set once the service is bound
        // within the 100 ms idle.
        assertNotNull("MusicService bound", MainActivity.musicService);
        // The backend's user list gains an entry when the guest auto-login reaches it.
        Waits.until("the guest auto-login at the backend", () -> !Host.backend.users.isEmpty());
        // the tab bar's visible indicators, tapped from the last to the first
        Class<?>[] tabs = {FoundMusicActivity.class, MineActivity.class, HomeActivity.class, SearchActivity.class,
                SetActivity.class};
        // The tab widget has a sixth child at index 5, which is hidden.
        assertFalse(main.tabHost.getTabWidget().getChildTabViewAt(5).isShown());
        // Tabs are tapped from index 4 down to 0. After each tap both the current index and the
        // fragment class found under the current tab's tag are checked.
        for (int tab = tabs.length - 1; tab >= 0; tab--) {
            Screens.tap(main.tabHost.getTabWidget().getChildTabViewAt(tab));
            Host.idle(100);
            assertEquals(tab, main.tabHost.getCurrentTab());
            assertTrue(tabs[tab].isInstance(
                    main.getSupportFragmentManager().findFragmentByTag(main.tabHost.getCurrentTabTag())));
        }

        assertFalse(main.getSlidingMenu().isMenuShowing());
        main.getSlidingMenu().toggle();
        // 500 ms lets the menu's open animation finish before isMenuShowing is checked.
        Host.idle(500);
        assertTrue(main.getSlidingMenu().isMenuShowing());
        Screens.save(main, "J4-menu");
        main.findViewById(R.id.rl_more).performClick();
        assertTrue(Host.next(main) instanceof PersonMoreActivity);
        main.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.next(main) instanceof LoginActivity);
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        // firststart false makes the splash open MainActivity, so the cast in the next line holds.
        RuntimeEnvironment.getApplication().getSharedPreferences("phone", 0).edit().putBoolean("firststart", false).commit();
        MainActivity main = (MainActivity) splashThrough();
        // A one-element array lets the anonymous SecurityManager write the status. -1 means
        // System.exit was not called.
        int[] exitStatus = {-1};
        SecurityManager before = System.getSecurityManager();
        // An empty checkPermission allows every other permission check, including restoring the
        // previous manager in the finally block. checkExit records the status and throws, so
        // System.exit never ends the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit kept inside the test");
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // The first back press must not call exit at all.
            assertEquals("the first back only warns", -1, exitStatus[0]);
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } finally {
            // The previous manager is restored even when an assertion fails, so later tests run
            // without the exit trap.
            System.setSecurityManager(before);
        }
        assertEquals(0, exitStatus[0]);
    }
}
