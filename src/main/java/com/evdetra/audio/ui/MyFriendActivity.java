/*
 * Shows a titled friends screen whose refresh-button slot is reused as a back button.
 */
package com.evdetra.audio.ui;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.ui.base.BaseActivity;

public class MyFriendActivity extends BaseActivity {
    private RelativeLayout titleBar;
    private TextView titleText;
    private ImageButton backButton;

    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.rl_top_layout);
        titleText = (TextView) findViewById(R.id.tv_title_name);
        // The view looked up here is imgbtn_refresh; its icon is replaced with the back arrow and
        // it gets the back listener.
        backButton = (ImageButton) findViewById(R.id.imgbtn_refresh);
        titleText.setText("我的好友");
        backButton.setImageResource(R.drawable.ic_back);
        titleBar.setBackgroundResource(R.color.titlebar_bg);
        backButton.setOnClickListener(new FriendBackClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.myfriend_activity);
        initView();
    }
}
