/*
 * Screen with three buttons, each given its own WifiConfigClickListener. The back key needs two
 * presses: the first sets backPressed and schedules WifiFlagResetTask to run after 2000 ms, and a
 * second press while the flag is still set ends the app.
 */
package com.evdetra.audio.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.PrefsHelper;

import java.util.Timer;

/**
 * Wifi Url configure activity
 */
public class WifiConfigActivity extends BaseActivity {

	private Button thirdButton;
	private Button secondButton;
	private Button firstButton;
	private Context context = this;
	/**
	 * Static, so the flag is shared by every instance for the life of the process.
	 */
	static Boolean backPressed = false;

	// 返回案件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
		}
		// Returns false for every key, and super.onKeyDown is never called.
		return false;

	}

	private void handleBack() {
		if (!backPressed) {
			backPressed = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer timer = new Timer();
			timer.schedule(new WifiFlagResetTask(this), 2000);
		} else {
			finish();
			// System.exit after finish ends the whole process, not just this screen.
			System.exit(0);
		}

	}

	public void initViews() {
		firstButton = (Button) findViewById(R.id.connectWifiButton);
		secondButton = (Button) findViewById(R.id.channelWifiButton);
		thirdButton = (Button) findViewById(R.id.offWifiButton);

		firstButton.setOnClickListener(new WifiConfigClickListener(this));
		secondButton.setOnClickListener(new WifiConfigClickListener(this));

		thirdButton.setOnClickListener(new WifiConfigClickListener(this));
		boolean vibrate = AppContext.getInstance().vibrate;
		// When AppContext's vibrate flag is set, the saved credentials are overwritten with empty
		// strings.
		if (vibrate) {
			PrefsHelper.saveCredentials(context, "", "");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wificonfig);
		initViews();
	}

}
