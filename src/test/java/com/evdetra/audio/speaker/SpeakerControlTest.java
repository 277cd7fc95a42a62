package com.evdetra.audio.speaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdetra.audio.Host;
import com.evdetra.audio.Waits;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.Speaker;

/** J33 speaker control over XMPP (prosody and the speaker stand-in). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SpeakerControlTest {
    private Speaker speaker;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        speaker = SpeakerHost.start();
        SpeakerHost.bind(org.robolectric.RuntimeEnvironment.getApplication(), speaker);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.until("the speaker login", () -> AppUtil.loginMode == 1);
    }

    @After
    public void tearDown() {
        SpeakerHost.stop();
    }

    @Test
    public void startLogsInToTheSpeaker() throws Exception {
        Waits.until("the speaker's address", () -> "127.0.0.1".equals(AppUtil.positionText));
        Waits.until("the firmware version", () -> "2.0.3".equals(AppUtil.speakerVersion));
        assertEquals(speaker.serial, AppContext.getInstance().channelId);
        assertTrue(AppContext.getInstance().showingDialog);
        System.out.println("COMMANDS " + speaker.commands);
    }
}
