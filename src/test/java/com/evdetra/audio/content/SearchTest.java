/*
 * Robolectric tests of the app's search screen, run against the local Host. Setup opens the main
 * activity, switches to its fourth tab and follows the search button into PersonSearchActivity,
 * keeping that screen's keyword box and result list in fields. A search starts by setting the
 * box's text and firing its IME search action. waitForRows then polls until the list's first row
 * shows an expected title. The tests check result counts for two sources, switching sources
 * through a popup, a row tap that starts the player and stores the song, a blank keyword that
 * sends no request, and voice input.
 */
package com.evdetra.audio.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.PersonSearchActivity;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J15 the search tab and PersonSearchActivity: Ximalaya and Xiami results, tap plays, voice input. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {
    private PersonSearchActivity search;
    private EditText box;
    private ListView results;

    @Before
    public void openSearch() throws Exception {
        Host.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 3 holds the search button; the short idle lets its fragment lay out before the
        // screenshot and the lookup below.
        main.tabHost.setCurrentTab(3);
        Host.idle(100);
        Screens.save(main, "J15-search");
        main.findViewById(R.id.btn_to_search).performClick();
        // Host.next yields the activity the click asked to start, so the box and result list
        // looked up below belong to this new search screen.
        search = (PersonSearchActivity) Host.next(main);
        box = search.findViewById(R.id.search_keyword);
        results = search.findViewById(R.id.search_listview);
    }

    @After
    public void stopHost() {
        Host.stop();
    }

    private void searchFor(String keyword) {
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private void waitForRows(String firstRow) {
        // An adapter can exist before any row is laid out, and rows from an earlier search can
        // still be showing, so only the first row's text marks the awaited answer.
        Waits.until("results", () -> results.getAdapter() != null && results.getChildCount() > 0
                && Screens.texts(results.getChildAt(0)).contains(firstRow));
    }

    @Test
    public void ximalayaThenXiamiResultsAndATapPlays() throws Exception {
        searchFor("民谣");
        waitForRows("校园民谣回忆 第1集");
        assertEquals("the tracks of both 民谣 albums", 9, results.getAdapter().getCount());
        Screens.save(search, "J15-search-ximalaya");

        // a change of source searches the box's words there
        box.setText("moon");
        ((TextView) search.findViewById(R.id.search_sound_count)).performClick();
        PopupWindow sources = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sources.isShowing());
        ListView list = sources.getContentView().findViewById(R.id.list);
        // Position 1 is the picker's second source; picking it relabels the count view and reruns
        // the search with the box's current words, "moon".
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        assertEquals("虾米音乐", ((TextView) search.findViewById(R.id.search_sound_count)).getText().toString());
        waitForRows("Paper Moon");
        assertEquals(1, results.getAdapter().getCount());

        // Emptying the playlist first means the exists check below can only pass because of the
        // row tap, which stores the song with source 1.
        new SongListDao(search).clear();
        results.performItemClick(results.getChildAt(0), 0, 0);
        Waits.until("the song's detail", () -> AppContext.getInstance().lastPlayTime == 1770003L);
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Paper Moon", play.getStringExtra("songName"));
        assertTrue(new SongListDao(search).exists(1770003L, 1));
    }

    @Test
    public void emptyKeywordIsRefusedWithoutARequest() throws Exception {
        searchFor("   ");
        assertEquals("请输入需搜索的内容！", ShadowToast.getTextOfLatestToast());
        Host.idle(500);
        // Half a second of idle gives a stray request time to arrive; the request list is the
        // failure message, so any search request shows up in the report.
        assertTrue(MusicHost.server.requests.toString(), MusicHost.server.requests.stream()
                .noneMatch(r -> r.contains("search")));
    }

    @Test
    public void voiceInputFillsTheBoxAndSearches() throws Exception {
        // The recognizer's text is set before the click on search_clear, which on this screen
        // starts voice input; the filled box then searches without any IME action from the test.
        SpeechRecognizer.setSpokenText("钢琴");
        search.findViewById(R.id.search_clear).performClick();
        Waits.until("the spoken words", () -> box.getText().toString().equals("钢琴"));
        waitForRows("钢琴小品 第1集");
        assertEquals(3, results.getAdapter().getCount());
    }
}
