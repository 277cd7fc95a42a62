/*
 * Tests of the help center, feedback and info pages reached from the More screen. setUp starts the
 * host, registers one account and opens More from the main activity. Each test clicks a row, takes
 * the started activity with Host.next, and reads what was loaded into its WebView through page().
 * Feedback is checked through the InfoEndpoints record of what the backend received. Several row
 * ids do not match their labels, so the tests pair each id with its label or page.
 */
package com.evdetra.audio.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdetra.audio.Host;
import com.evdetra.audio.R;
import com.evdetra.audio.Screens;
import com.evdetra.audio.Waits;
import com.evdetra.audio.account.Flows;
import com.evdetra.audio.ui.CompanyNewsActivity;
import com.evdetra.audio.ui.FeedbackActvity;
import com.evdetra.audio.ui.HelpCenterActivity;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.MoreInfoActivity;
import com.evdetra.audio.ui.PersonMoreActivity;
import com.evdetra.audio.utils.TripleDesUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.InfoEndpoints;

/** J40 help center, feedback and the about / functions / agreement pages, reached from the More screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InfoPagesTest {
    private MainActivity main;
    private PersonMoreActivity more;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // The password is stored in the form TripleDesUtil.encrypt gives; the feedback test logs
        // in as this account with "secret1".
        Host.backend.addUser("ann@example.com", TripleDesUtil.encrypt("secret1"));
        main = Flows.main();
        main.findViewById(R.id.rl_more).performClick();
        more = (PersonMoreActivity) Host.next(main);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private static String page(Activity a, int webView) {
        // Returns the data of the last loadDataWithBaseURL call, or "" before any, so the contains
        // checks inside Waits.until stay false instead of throwing.
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) a.findViewById(webView)).getLastLoadDataWithBaseURL();
        return loaded == null ? "" : loaded.data;
    }

    @Test
    public void helpCenterListAndItem() throws Exception {
        // The feedback_rl row is labelled help center; this check guards that pairing.
        assertTrue(Screens.texts(more.findViewById(R.id.feedback_rl)).contains("帮助中心"));
        more.findViewById(R.id.feedback_rl).performClick();
        HelpCenterActivity help = (HelpCenterActivity) Host.next(more);
        ListView list = help.findViewById(R.id.lv_help_list);
        Waits.until("the help list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // A short idle before the screenshot lets the list draw.
        Host.idle(10);
        Screens.save(help, "J40-help");
        assertTrue(Screens.texts(list).contains("忘记密码怎么办？"));

        // Item 2 is "忘记密码怎么办？" (Forgot password), and its page is shown in a CompanyNewsActivity.
        shadowOf(list).performItemClick(2);
        CompanyNewsActivity item = (CompanyNewsActivity) Host.next(help);
        Waits.until("the help page", () -> page(item, R.id.company_news_content).contains("输入注册邮箱获取验证码"));
    }

    @Test
    public void feedbackIsSentOnlyWhenComplete() throws Exception {
        // The cache_size_rl row opens the feedback screen.
        more.findViewById(R.id.cache_size_rl).performClick();
        FeedbackActvity feedback = (FeedbackActvity) Host.next(more);
        feedback.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请先进行登录操作", ShadowToast.getTextOfLatestToast());

        // After login, submission is checked in this order: empty content, empty contact, badly
        // formed contact. Each failure shows its own toast, and nothing reaches the backend.
        Flows.login(main, "ann@example.com", "secret1");
        EditText content = feedback.findViewById(R.id.et_content);
        EditText contact = feedback.findViewById(R.id.et_contact);
        feedback.findViewById(R.id.tv_confirm).performClick();
        assertEquals("意见不能为空！", ShadowToast.getTextOfLatestToast());
        content.setText("播放列表希望能按歌手排序");
        feedback.findViewById(R.id.tv_confirm).performClick();
        assertEquals("联系方式不能为空！", ShadowToast.getTextOfLatestToast());
        contact.setText("not a contact");
        feedback.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输出正确的联系方式!", ShadowToast.getTextOfLatestToast());
        assertTrue(InfoEndpoints.of(Host.backend).feedback.isEmpty());

        contact.setText("ann@example.com");
        Screens.save(feedback, "J40-feedback");
        // A valid entry is sent with the contact encrypted by TripleDesUtil; the screen then
        // finishes and starts MainActivity.
        feedback.findViewById(R.id.tv_confirm).performClick();
        Waits.until("the feedback sent", feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JsonObject sent = InfoEndpoints.of(Host.backend).feedback.get(0);
        assertEquals("播放列表希望能按歌手排序", sent.get("description").getAsString());
        assertEquals(TripleDesUtil.encrypt("ann@example.com"), sent.get("contact").getAsString());
        assertEquals(MainActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void functionsAboutAndAgreementPages() throws Exception {
        // way_rl opens the functions page and upgrade_rl opens the about page, both in
        // MoreInfoActivity with different titles.
        more.findViewById(R.id.way_rl).performClick();
        MoreInfoActivity functions = (MoreInfoActivity) Host.next(more);
        assertEquals("功能介绍", ((TextView) functions.findViewById(R.id.title_text)).getText().toString());
        Waits.until("the functions page", () -> page(functions, R.id.info_webview).contains("睡眠定时"));

        more.findViewById(R.id.upgrade_rl).performClick();
        MoreInfoActivity about = (MoreInfoActivity) Host.next(more);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.title_text)).getText().toString());
        Waits.until("the about page", () -> page(about, R.id.info_webview).contains("service@example.com"));
        Screens.save(about, "J40-about");

        // the agreement page is opened from the register screen
        main.findViewById(R.id.btn_login).performClick();
        Activity login = Host.next(main);
        login.findViewById(R.id.tv_register).performClick();
        Activity register = Host.next(login);
        register.findViewById(R.id.reg_agreement).performClick();
        MoreInfoActivity agreement = (MoreInfoActivity) Host.next(register);
        Waits.until("the agreement page", () -> page(agreement, R.id.info_webview).contains("示例科技用户协议"));
        // The agreement screen stays open after loading.
        assertFalse(agreement.isFinishing());
    }
}
