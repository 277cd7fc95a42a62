/*
 * Tests the home tab. setUp switches to tab index 2, checks that the fragment there is a
 * HomeActivity, and waits until the banners and a first news page of five rows have loaded. Paging
 * is driven by real touch sequences from drag. newsCount leaves out the list's header and footer
 * views so that counts match news items. One test follows load-more from 5 to 10 to 12 rows and
 * pull-to-refresh back to 5; the other opens a news item in CompanyNewsActivity and its share
 * dialog.
 */
package com.evdetra.audio.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.ui.CompanyNewsActivity;
import com.evdetra.audio.ui.HomeActivity;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.dialog.ShareDialog;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** J16 the home tab: company banners, the news list (pull to refresh, load more) and a news page with share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {
    private MainActivity main;
    private View home;
    private ListView news;

    @Before
    public void openHome() throws Exception {
        Host.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTab(2);
        // Idling lets the tab's fragment be created before it is looked up by the current tab's
        // tag.
        Host.idle(100);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(main.tabHost.getCurrentTabTag());
        assertTrue(tab instanceof HomeActivity);
        home = tab.getView();
        news = home.findViewById(R.id.lv_dynamic_list);
        ViewPager banners = home.findViewById(R.id.pager_banner);
        // Five rows mark the end of the first page; the later counts in the paging test build on
        // it.
        Waits.until("banners and the first news page", () -> banners.getAdapter() != null && newsCount() == 5);
    }

    @After
    public void stopHost() {
        Host.stop();
    }

    /** News rows: the list's items without the pull header and the load-more footer. */
    private int newsCount() {
        // Example: five news items, one pull header and one load-more footer give an adapter count
        // of 7, and newsCount reports 5. A missing adapter counts as 0, so the wait in setUp can
        // poll before anything has loaded.
        return news.getAdapter() == null ? 0 : news.getAdapter().getCount() - news.getHeaderViewsCount()
                - news.getFooterViewsCount();
    }

    /** A finger drag on the list by dy pixels (down is positive), then release. */
    private void drag(float dy) {
        // All events share the down time t, and the event times step by 10 ms.
        long t = SystemClock.uptimeMillis();
        float x = news.getWidth() / 2f;
        float y = news.getHeight() / 2f;
        news.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves spread the distance evenly. For dy = -600 each step lies 60 px further up,
        // reaching y - 600 at t + 100, and ACTION_UP at that point lifts the finger at t + 120.
        for (int i = 1; i <= 10; i++) {
            news.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        news.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void newsLoadsMorePageByPageAndRefreshStartsAgain() throws Exception {
        assertEquals("3 banners and the two wrap-around copies", 5,
                ((ViewPager) home.findViewById(R.id.pager_banner)).getAdapter().getCount());
        List<String> rows = Screens.texts(news);
        assertTrue(rows.toString(), rows.containsAll(List.of("音箱 2.0 固件发布", "如何把歌曲推送到音箱")));
        Screens.save(main, "J16-home");

        // Selecting the last position brings the load-more footer into view, so the upward drag
        // that follows asks for the next page.
        news.setSelection(news.getAdapter().getCount() - 1);
        Host.idle(100);
        drag(-600);
        Waits.until("page 2", () -> newsCount() == 10);
        // Idling gives the footer time to hide its progress bar before its visibility is checked.
        Host.idle(600);
        View spinner = news.findViewById(R.id.xlistview_footer_progressbar);
        assertEquals("the load-more spinner stops", View.INVISIBLE, spinner.getVisibility());
        news.setSelection(news.getAdapter().getCount() - 1);
        Host.idle(100);
        drag(-600);
        // The third page adds only 2 rows, taking the count from 10 to 12.
        Waits.until("page 3, the last", () -> newsCount() == 12);

        news.setSelection(0);
        Host.idle(100);
        // A downward drag from the top pulls the header; the refresh replaces the list with the
        // first page, back to 5 rows.
        drag(900);
        Waits.until("page 1 again", () -> newsCount() == 5);
        Host.idle(600);
        assertTrue("the refresh time is shown", news.findViewById(R.id.xlistview_header_time).isShown());
    }

    @Test
    public void newsItemOpensItsPageWhichCanBeShared() throws Exception {
        // Position first skips the header views, so it is the first news row; subtracting the
        // first visible position finds that row's view among the list's children.
        int first = news.getHeaderViewsCount();
        news.performItemClick(news.getChildAt(first - news.getFirstVisiblePosition()), first,
                news.getItemIdAtPosition(first));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CompanyNewsActivity.class.getName(), open.getComponent().getClassName());
        // The first row is expected to carry news id 101, the same id the page's URL is then
        // checked for.
        assertEquals(101L, open.getLongExtra("newsId", -1));
        // The started intent is only recorded, so the news page is built from it directly.
        Activity page = Robolectric.buildActivity(CompanyNewsActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.company_news_content);
        assertTrue(shadowOf(web).getLastLoadedUrl(),
                shadowOf(web).getLastLoadedUrl().startsWith(Host.backend.appBaseUrl() + "queryAppDynamicById.do?id=101&"));
        Screens.save(page, "J16-news-page");

        // second_btn inside the page's title menu opens the share dialog.
        page.findViewById(R.id.company_news_title_menu).findViewById(R.id.second_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
