/*
 * Shows a screen of seven sleep-time rows, each with its own check icon, plus a status line taken
 * from the music service. onCreate inflates the layout, then initViews binds every view and gives
 * each row and the back button a SleepTimeClickListener. setupListeners then reassigns the back
 * button's listener and sets the root background. While the screen is in the foreground, onResume
 * schedules tickRunnable one second out and onPause removes it, so the ticker only lives between
 * those two calls. onDestroy cancels the daemon Timer that initViews created.
 */
package com.evdetra.audio.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.ui.dialog.WheelCallback;

import java.util.Timer;

public class SleepTimeActivity extends BaseActivity {

    TextView statusText;
    private RelativeLayout rootLayout;
    private ImageButton backButton;
    private RelativeLayout sleepOption1;
    private RelativeLayout sleepOption2;
    private RelativeLayout sleepOption3;
    private RelativeLayout sleepOption4;
    private RelativeLayout sleepOption5;
    private RelativeLayout sleepOption6;
    private RelativeLayout sleepOption7;
    private ImageView checkIcon1;
    ImageView checkIcon2;
    ImageView checkIcon3;
    ImageView checkIcon4;
    ImageView checkIcon5;
    ImageView checkIcon6;
    ImageView checkIcon7;
    /**
     * Created in initViews as a daemon timer, so its thread does not keep the process alive;
     * cancelled in onDestroy.
     */
    private Timer sleepTimer;
    /**
     * Built with no looper argument while the activity is being constructed, so it binds to the
     * main thread and its posted runnables run on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Holds a reference to this activity; it is posted in onResume and removed in onPause.
     */
    Runnable tickRunnable = new SleepTimeTicker(this);
    /**
     * Wheel-dialog callback bound to this activity at construction.
     */
    WheelCallback dialogListener = new SleepTimeSelectListener(this);

    private void initViews() {
        statusText = (TextView) findViewById(R.id.txt_sleep);
        rootLayout = (RelativeLayout) findViewById(R.id.time_sleep_rl);
        backButton = (ImageButton) findViewById(R.id.back_ibtn);
        sleepOption1 = (RelativeLayout) findViewById(R.id.layout_time1);
        sleepOption2 = (RelativeLayout) findViewById(R.id.layout_time2);
        sleepOption3 = (RelativeLayout) findViewById(R.id.layout_time3);
        sleepOption4 = (RelativeLayout) findViewById(R.id.layout_time4);
        sleepOption5 = (RelativeLayout) findViewById(R.id.layout_time5);
        sleepOption6 = (RelativeLayout) findViewById(R.id.layout_time6);
        sleepOption7 = (RelativeLayout) findViewById(R.id.layout_time7);
        checkIcon1 = (ImageView) findViewById(R.id.flag_icon1);
        checkIcon2 = (ImageView) findViewById(R.id.flag_icon2);
        checkIcon3 = (ImageView) findViewById(R.id.flag_icon3);
        checkIcon4 = (ImageView) findViewById(R.id.flag_icon4);
        checkIcon5 = (ImageView) findViewById(R.id.flag_icon5);
        checkIcon6 = (ImageView) findViewById(R.id.flag_icon6);
        checkIcon7 = (ImageView) findViewById(R.id.flag_icon7);
        // Each view gets its own listener instance, and every one is handed this activity.
        backButton.setOnClickListener(new SleepTimeClickListener(this));
        sleepOption1.setOnClickListener(new SleepTimeClickListener(this));
        sleepOption2.setOnClickListener(new SleepTimeClickListener(this));
        sleepOption3.setOnClickListener(new SleepTimeClickListener(this));
        sleepOption4.setOnClickListener(new SleepTimeClickListener(this));
        sleepOption5.setOnClickListener(new SleepTimeClickListener(this));
        sleepOption6.setOnClickListener(new SleepTimeClickListener(this));
        sleepOption7.setOnClickListener(new SleepTimeClickListener(this));
        // Reads MainActivity's static service directly, so the service must be bound before this
        // screen opens.
        if (MainActivity.musicService.getService().getSavedAction() != null) {
            statusText.setText(MainActivity.musicService.getService().getSavedAction());
        }
        // The constructor argument true makes the timer thread a daemon.
        sleepTimer = new Timer(true);
    }

    /**
     * Must run after initViews, because backButton and rootLayout are still null before it; it
     * replaces the back listener set there with a fresh one.
     */
    public void setupListeners() {
        backButton.setOnClickListener(new SleepTimeClickListener(this));
        rootLayout.setBackgroundResource(R.color.playlist_color);
    }

    /**
     * Hides all seven icons with GONE, which also removes the space they take; a caller can then
     * show only the chosen one.
     */
    public void hideAllChecks() {
        checkIcon1.setVisibility(View.GONE);
        checkIcon2.setVisibility(View.GONE);
        checkIcon3.setVisibility(View.GONE);
        checkIcon4.setVisibility(View.GONE);
        checkIcon5.setVisibility(View.GONE);
        checkIcon6.setVisibility(View.GONE);
        checkIcon7.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_time);
        initViews();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume delays the ticker's first run by one second.
        handler.postDelayed(tickRunnable, 1000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticker that onResume started, so resumes do not stack tickers.
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initViews has assigned the timer.
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        super.onDestroy();
    }
}
