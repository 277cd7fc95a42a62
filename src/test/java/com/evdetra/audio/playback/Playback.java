package com.evdetra.audio.playback;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.ui.LoginActivity;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.TopMusicActivity;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AudioPlayer2;
import com.evdetra.audio.utils.TripleDesUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

import stubs.PlaybackEndpoints;

/** The steps the playback tests share: the main frame, a login, a chart, a song tapped, the backend's lists. */
final class Playback {
    /** Chart "虾米音乐榜" (card ml_chart): its first three songs and their lengths in seconds. */
    static final long NORTHERN_LIGHTS = 1770012L;
    static final long FAR_LETTER = 1770019L;
    static final long LAST_OF_CHART = 1770001L;

    private Playback() {
    }

    static MainActivity main() throws Exception {
        Host.start();
        new SongListDao(org.robolectric.RuntimeEnvironment.getApplication()).clear();
        AppContext.getInstance().currentUser = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Waits.until("the music service", () -> MainActivity.musicService != null);
        return main;
    }

    /** Logs in through the menu's login screen as a new backend user; returns the user's id. */
    static long login(MainActivity main, String email) throws Exception {
        JsonObject user = Host.backend.addUser(email, TripleDesUtil.encrypt("secret1"));
        main.findViewById(R.id.btn_login).performClick();
        LoginActivity login = (LoginActivity) Host.next(main);
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        Waits.until("the login", () -> AppContext.getInstance().currentUser != null);
        return user.get("id").getAsLong();
    }

    /** Music hall tab through the menu's home row, then the chart card "虾米音乐榜" once its songs are there. */
    static TopMusicActivity openChart(MainActivity main) throws Exception {
        main.getSlidingMenu().toggle();
        Host.idle(500);
        main.findViewById(R.id.rl_home).performClick();
        main.getSlidingMenu().toggle();
        Host.idle(500);
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(main.tabHost.getCurrentTabTag());
        Waits.until("the chart card", () -> Screens.texts(tab.getView().findViewById(R.id.ml_chart)).toString().contains("3、"));
        // the card's listener sits on its inner container (MusicType.setOnClickListener)
        tab.getView().findViewById(R.id.ml_chart).findViewById(R.id.container).performClick();
        TopMusicActivity top = (TopMusicActivity) Host.next(main);
        ListView songs = top.findViewById(R.id.lv_song);
        Waits.until("the chart's songs", () -> songs.getAdapter() != null && songs.getAdapter().getCount() == 8);
        return top;
    }

    /** Taps the chart's position'th song and opens the player it asks for. */
    static MusicPlayerActivity tapSong(TopMusicActivity top, int position) throws Exception {
        ListView songs = top.findViewById(R.id.lv_song);
        shadowOf(songs).performItemClick(position);
        return (MusicPlayerActivity) Host.next(top);
    }

    static AudioPlayer2 player() {
        return MainActivity.musicService.getPlayer();
    }

    /** Waits until the service plays the song with this id. */
    static void waitPlaying(long songId) {
        Waits.until("song " + songId + " playing", () -> AppContext.getInstance().lastPlayTime == songId
                && player().isPrepared() && player().isPlaying());
    }

    /** Lets the playing song run to its last second, so that its completion comes next. */
    static void toEnd() {
        player().seekTo(player().getDuration() - 500);
        Host.idle(1000);
    }

    static Map<String, String> params(String... keysAndValues) {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            p.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return p;
    }

    /** The music ids of the user's list on the backend (myMusicCollect or latelyPlay), first shown first. */
    static List<Long> backendList(long userId, String endpoint) {
        JsonObject answer = PlaybackEndpoints.call(Host.backend, endpoint, params("userId", "" + userId));
        JsonArray items = answer.getAsJsonArray(endpoint.equals("latelyPlay") ? "latelyPlayList" : "musicCollectList");
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ids.add(items.get(i).getAsJsonObject().get("musicId").getAsLong());
        }
        return ids;
    }
}
