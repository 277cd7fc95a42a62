/*
 * Builds the settings screen with the version name, a push switch, cache size, and rows for about,
 * help, feedback, clearing the cache and two more rows. onCreate must open the "ispush"
 * preferences before initView reads the switch state from them. initView must find the rows before
 * bindListeners attaches listeners to them. refreshCacheSize adds up the image cache and lyric
 * folders on external storage and shows the formatted total. requestLogout and requestUserSettings
 * send server requests whose callbacks hold this activity.
 */
package com.evdetra.audio.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.utils.AppUpdater;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.FileUtils2;
import com.evdetra.audio.wight.UISwitchButton;

import java.io.File;

/**
 * 更多选项
 *
 */
public class PersonMoreActivity extends BaseActivity {

    private RelativeLayout aboutRow, titleBar;
    private ImageButton backButton;
    private TextView titleText;
    /**
     * Holds the way_rl row at index 0 and the upgrade_rl row at index 1, filled by initView.
     */
    private RelativeLayout[] rowViews = new RelativeLayout[2];
    private Context context = this;
    private String imageCacheDir = Environment.getExternalStorageDirectory() + "/hxsz/mhyt/ImageCache";
    private RelativeLayout cacheRow, feedbackRow;

    private UISwitchButton pushSwitch;

    /**
     * 绑定各行的点击事件
     */
    private void bindListeners() {
        aboutRow.setOnClickListener(new ClearCacheClickListener(this));
        pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
        feedbackRow.setOnClickListener(new HelpCenterClickListener(this));
        cacheRow.setOnClickListener(new FeedbackClickListener(this));
        clearCacheRow.setOnClickListener(new PersonMoreClickListener(this));
        // Each of the two rows gets a MoreInfoClickListener carrying its index, 0 or 1.
        for (int i = 0; i < rowViews.length; i++) {
            rowViews[i].setOnClickListener(new MoreInfoClickListener(this, i));
        }

    }

    private RelativeLayout clearCacheRow;
    private TextView versionText;
    AppUpdater cacheManager;
    private TextView cacheSizeText;
    SharedPreferences preferences;

    /**
     * 检查最新版本
     */
    final void requestLogout() {
        // Despite its name, this asks the server for the app version, using a VersionCheckCallback
        // built with false.
        final long t = System.currentTimeMillis();
        ApiRequests.getAppVersion(new VersionCheckCallback(this, this, false), t);
    }

    final void requestUserSettings() {
        final long t = System.currentTimeMillis();

        final long uid = AppUtil.getCurrentUid(this);

        // Sends a deleteLatelyPlay request for the current user id with a CacheClearCallback.
        ApiRequests.deleteLatelyPlay(new CacheClearCallback(this, this, false), t, uid);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        aboutRow = (RelativeLayout) findViewById(R.id.about_rl);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        backButton = (ImageButton) findViewById(R.id.imagebtn_back);
        titleText = (TextView) findViewById(R.id.text_title);
        titleText.setText("更多");
        versionText = (TextView) findViewById(R.id.version_tv);
        versionText.setText(AppUtil.getVersionName(this.getBaseContext()));
        titleBar.setBackgroundResource(R.color.titlebar_bg);
        rowViews[0] = (RelativeLayout) findViewById(R.id.way_rl);
        rowViews[1] = (RelativeLayout) findViewById(R.id.upgrade_rl);
        cacheRow = (RelativeLayout) findViewById(R.id.cache_size_rl);
        feedbackRow = (RelativeLayout) findViewById(R.id.feedback_rl);
        clearCacheRow = (RelativeLayout) findViewById(R.id.clear_rl);
        pushSwitch = (UISwitchButton) findViewById(R.id.push_switch);
        cacheSizeText = (TextView) findViewById(R.id.cache_size_tv);
        cacheManager = new AppUpdater(context);
        backButton.setOnClickListener(new BackClickListener(this));
        // The switch starts checked when no "push" value has been saved, because the default is
        // true.
        boolean push = preferences.getBoolean("push", true);
        pushSwitch.setChecked(push);
        refreshCacheSize();

    }

    /**
     * 计算缓存大小
     */
    final void refreshCacheSize() {
        try {
            long imgSize = 0;
            File imgDir = new File(imageCacheDir);
            // A missing folder counts as 0 bytes instead of failing.
            if (imgDir.exists()) {
                imgSize = FileUtils2.getDirSize(imgDir);
                Log.i("test", "图片的缓存" + imgSize);
            }
            long lyricSize = 0;
            // this.lyricDir names the String field, because the local File variable has the same
            // name.
            File lyricDir = new File(this.lyricDir);
            if (lyricDir.exists()) {
                lyricSize = FileUtils2.getDirSize(lyricDir);
                Log.i("test", "歌词的缓存" + lyricSize);
            }
            // The two sizes are added before formatting, e.g. 0 image bytes and 2048 lyric bytes
            // pass 2048 to formatSize; any exception leaves the shown size unchanged.
            String size = FileUtils2.formatSize(lyricSize + imgSize);
            cacheSizeText.setText(size);
            Log.i("test", "缓存的大小" + size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Instance field initialisers run before onCreate, so this path is already set when
     * refreshCacheSize first reads it.
     */
    String lyricDir = Environment.getExternalStorageDirectory() + "/hxsz/lrc";
    boolean pushEnabled;
    int mode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.person_more_activity);
        // Must run before initView, which reads the push flag from these preferences.
        preferences = getSharedPreferences("ispush", Context.MODE_PRIVATE);
        initView();
        // Runs after initView because it attaches listeners to the rows that initView looks up.
        bindListeners();
    }

}
