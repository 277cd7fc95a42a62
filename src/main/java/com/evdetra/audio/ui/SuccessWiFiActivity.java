/*
 * Result screen shown after the network setup. initViews reads AppContext.isConnected once and
 * chooses the success or failure image, texts and button label. The confirm button reads the same
 * flag again: on success it opens MainActivity and closes this screen and any WifiListActivity,
 * and on failure it only closes this screen so setup can be retried. The flag is then reset to
 * false in either case, and onCreate clears isScanning after the views are set.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.utils.ActivityStackManager;
import com.evdetra.audio.utils.AppContext;

/**
 * 配置WIFI成功页面
 */
public class SuccessWiFiActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleText;
	private TextView headerText;
	private TextView hintText;
	private ImageView statusImage;
	private Button confirmButton;
	private ImageButton backButton;

	public void initViews() {
		confirmButton = (Button) findViewById(R.id.btn_returned);
		statusImage = (ImageView) findViewById(R.id.img_success);
		titleText = (TextView) findViewById(R.id.txt_title);
		headerText = (TextView) findViewById(R.id.tv_back);
		hintText = (TextView) findViewById(R.id.txt_re_configure);
		headerText.setText("配置到网络");
		backButton = (ImageButton) findViewById(R.id.back_ibtn);
		backButton.setImageResource(R.drawable.icon_logo);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// Success also sets AppContext.paused. The same flag decides the branch in onClick, so
		// nothing should change it while this screen is open.
		if (AppContext.getInstance().isConnected) {
			statusImage.setImageResource(R.drawable.icon_connect_success);
			titleText.setText(getString(R.string.app_connect_success_title));
			hintText.setText(getString(R.string.app_connect_success_hint));
			confirmButton.setText("返回主页");
			AppContext.getInstance().paused = true;
		} else {
			statusImage.setImageResource(R.drawable.icon_connect_failure);
			titleText.setText(getString(R.string.app_connect_failure_title));
			hintText.setText(getString(R.string.app_connect_failure_hint));
			confirmButton.setText("重新配置");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_returned:
			if (AppContext.getInstance().isConnected) {
				// MainActivity is started before this screen and the list screens are finished, so
				// the user never drops back into the setup flow.
				startActivity(new Intent(getBaseContext(), MainActivity.class));
				ActivityStackManager.getInstance().finishActivity(this);
				ActivityStackManager.getInstance().finishActivitiesByClass(
						WifiListActivity.class);
				AppContext.getInstance().paused = true;
			} else {
				ActivityStackManager.getInstance().finishActivity(this);
			}
			// Reset after either branch, so a later visit shows failure unless the flag is set to
			// true again.
			AppContext.getInstance().isConnected = false;
			break;
		case R.id.back_ibtn:
			ActivityStackManager.getInstance().finishActivity(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_connect_success);
		initViews();
		// Cleared only after initViews has read the connection state.
		AppContext.getInstance().isScanning = false;
	}

}
