package com.evdetra.audio;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.evdetra.audio.ui.AndyViewPagerActivity;
import com.evdetra.audio.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the app's host here is Robolectric. Starts the stand-in servers, points the
 * app's host settings at them, launches WelcomeActivity and follows the screens it opens, saving a PNG of each
 * under target/screens and printing its texts. Run with: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    @Test
    public void start() throws Exception {
        Host.start();
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int i = 0; i < 3 && activity != null; i++) {
            Screens.save(activity, i + "-" + activity.getClass().getSimpleName());
            Host.idle(3000);
            if (activity instanceof AndyViewPagerActivity) { // the last page's start button
                ((ViewPager) activity.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
                Host.idle(1000);
                Screens.save(activity, i + "-guide-page3");
                Screens.tap(activity.findViewById(R.id.ib_guide_start));
            }
            activity = Host.next(activity);
        }
        Host.stop();
    }
}
