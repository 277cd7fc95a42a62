/*
 * Sends the SSID supplied through WifiChangeReceiver and a typed password to a device with the
 * Ixrilin library, then looks the device up on the network. The start button calls connect and
 * starts a 120-second ConfigCountdownTimer. IxrilinConnectStateListener, IpFetchTask and
 * SnQueryCallback report back only by posting to handler, whose ConfigHandler switches pages and
 * retries the serial query. dismiss tears down the timer, the receiver and the Ixrilin controller
 * that onCreate and start set up.
 */
package com.evdetra.audio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilin.api.IxrilinController;
import com.ixrilin.api.WifiApData;
import com.evdetra.audio.R;
import com.evdetra.audio.api.RouterClient;
import com.evdetra.audio.ui.WifiListActivity;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.evdetra.audio.wight.CircleProgress;

/**
 * Ixrilin Wi-Fi setup dialog that moves between pages by choosing which RelativeLayout is visible.
 * Mode 1 opens on the router page, and its back button closes the dialog instead of returning to
 * the step page.
 */
public class IxrilinConfigDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button backToStepButton;
	/**
	 * Stays true until the first tick after a start, so the label shows 0 first. It is reset
	 * whenever the timer is cancelled or finishes.
	 */
	boolean firstTick = true;
	RelativeLayout failLayout;
	private EditText passwordInput;
	private Button retryButton;
	RelativeLayout successLayout;
	private Button wifiListButton;
	private Button startButton;
	private RelativeLayout stepLayout;
	private Button routerButton;
	private Button backButton;
	private RelativeLayout routerLayout;
	private Button backRouterButton;
	private RelativeLayout connectingLayout;
	TextView countdownText;
	CountDownTimer countdownTimer;
	DeviceDao deviceDao;
	ConfigCallback callback;
	private Button manualInputButton;
	private Button manualBackButton;
	private RelativeLayout manualLayout;
	private Button closeButton;
	private RelativeLayout unusedLayout;
	private Button cancelButton;
	CircleProgress progressRing;
	Context context;
	private int mode ;
	Handler handler;
	private WifiChangeReceiver wifiReceiver;
	private IntentFilter wifiFilter;
	/**
	 * Counts serial queries sent since the last success. ConfigHandler stops retrying at five.
	 */
	int fetchCount;
	private IxrilinController ixrilinManager;
	TextView routerNameText;
	/**
	 * Both are set only by WifiChangeReceiver, and stay null until its broadcast arrives; until
	 * then validateInput rejects the start.
	 */
	String ssid;
	String gatewayIp;

	public IxrilinConfigDialog(Context context, ConfigCallback callback, int mode) {
		super(context, R.style.DialogTheme);
		this.context = context;
		fetchCount = 0;
		this.callback = callback;
		this.mode = mode;
	}

	/**
	 * Sent by SnQueryCallback after the device is stored and before the success page appears.
	 */
	void sendSuccessBroadcast(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.evdetra.audio.receiver.BROADCAST_SUCC");
		context.sendBroadcast(intent);
	}

	/**
	 * Asks the device at interAddress for its system info, and SnQueryCallback handles the reply,
	 * posting a retry through the handler when the reply fails. An exception thrown while sending
	 * is only printed, and unlike a failed reply it posts no retry.
	 */
	void querySn(String interAddress) {
		try {
			RouterClient.requestSysInfo(new SnQueryCallback(this,context,false,interAddress), 6,interAddress);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run after setContentView. It also creates the DeviceDao that SnQueryCallback uses and
	 * initialises the shared IxrilinController instance that dismiss releases.
	 */
	private void initViews() {
		deviceDao = new DeviceDao(context);
		stepLayout = (RelativeLayout) findViewById(R.id.step_layout);
		routerLayout = (RelativeLayout) findViewById(R.id.router_layout);
		unusedLayout = (RelativeLayout) findViewById(R.id.unused_layout);
		failLayout = (RelativeLayout) findViewById(R.id.fail_layout);
		manualLayout = (RelativeLayout) findViewById(R.id.manual_layout);
		connectingLayout = (RelativeLayout) findViewById(R.id.connecting_layout);
		successLayout = (RelativeLayout) findViewById(R.id.succ_layout);
		passwordInput = (EditText) findViewById(R.id.ixrilin_password_input);
		closeButton = (Button) findViewById(R.id.close_btn);
		routerButton = (Button) findViewById(R.id.gotorouter_btn);
		backButton = (Button) findViewById(R.id.back_btn);
		startButton = (Button) findViewById(R.id.start_btn);
		backToStepButton = (Button) findViewById(R.id.back_to_step_btn);
		backRouterButton = (Button) findViewById(R.id.back_router_btn);
		manualInputButton = (Button) findViewById(R.id.manual_input_btn);
		manualBackButton = (Button) findViewById(R.id.manual_back_btn);
		cancelButton = (Button) findViewById(R.id.succ_cancel_btn);
		wifiListButton = (Button) findViewById(R.id.wifilist_btn);
		retryButton = (Button) findViewById(R.id.retry_btn);
		countdownText = (TextView) findViewById(R.id.ixrilin_countdown_label);
		progressRing = (CircleProgress) findViewById(R.id.ixrilin_progress_ring);
		routerNameText = (TextView) findViewById(R.id.router_name_text);

		closeButton.setOnClickListener(this);
		routerButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		backToStepButton.setOnClickListener(this);
		backRouterButton.setOnClickListener(this);
		manualInputButton.setOnClickListener(this);
		manualBackButton.setOnClickListener(this);
		wifiListButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		ixrilinManager = IxrilinController.getInstance();
		ixrilinManager.init(context);
	}

	/**
	 * Passes only when a router SSID is known and the password is at most 32 characters. The
	 * length is checked before trimming, but the trimmed password is what gets sent.
	 */
	private boolean validateInput() {
		boolean validateSucc = false;
		// A null or blank SSID means no broadcast has supplied a router yet.
		if (ssid == null || ssid.trim().equals("")) {
			Toast.makeText(context, R.string.no_usable_wifi, Toast.LENGTH_SHORT)
					.show();
		} else {
			if (passwordInput.getText().toString().length() > 32) {
				Toast.makeText(context, R.string.wifi_pwd_too_long,
						Toast.LENGTH_SHORT).show();
			} else {
				validateSucc = true;
			}
		}
		return validateSucc;
	}

	/**
	 * Every page change first hides all seven pages and then shows one, so only one page is
	 * visible at a time.
	 */
	public void hideAllLayouts() {

		stepLayout.setVisibility(View.GONE);
		routerLayout.setVisibility(View.GONE);
		unusedLayout.setVisibility(View.GONE);
		failLayout.setVisibility(View.GONE);
		manualLayout.setVisibility(View.GONE);
		connectingLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.GONE);

	}

	/**
	 * The timer length and the ring length both stay at 120 to match ConfigCountdownTimer's
	 * percentage math and the 120 passed to connect.
	 */
	public void startCountdown() {
		countdownTimer = new ConfigCountdownTimer(this, 120000, 1000);
		progressRing.startProgress(120);
		countdownTimer.start();

	}

	@Override
	public void dismiss() {
		// Undoes what start and onCreate set up: it stops the countdown and the ring, unregisters
		// the receiver and releases the controller.
		super.dismiss();
		Log.i("test", "每次执行了没有dismiss");
		if (countdownTimer != null) {
			countdownTimer.cancel();
			progressRing.resetProgress();
			firstTick = true;
		}
		if (wifiReceiver != null) {
			context.unregisterReceiver(wifiReceiver);
		}
		ixrilinManager.release();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.close_btn:
			dismiss();
			break;
		case R.id.gotorouter_btn:
			hideAllLayouts();
			// The label is refreshed here as well as in WifiChangeReceiver, so it shows the latest
			// SSID, or null if none has arrived.
			routerNameText.setText("当前连接的路由器是:"+ssid);
			routerLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.back_btn:
			hideAllLayouts();
			if(mode==1){
				this.dismiss();
			}else {
				stepLayout.setVisibility(View.VISIBLE);	
			}

			break;
		case R.id.back_router_btn:
			hideAllLayouts();
			routerLayout.setVisibility(View.VISIBLE);
			break;

		// The connecting page is shown once the input is valid. The connect timeout and the
		// countdown are both 120 seconds.
		case R.id.start_btn:
			if (validateInput()) {
				hideAllLayouts();
				connectingLayout.setVisibility(View.VISIBLE);
				WifiApData wifiap = new WifiApData();
				wifiap.setSsid(ssid);
				// Only the password is trimmed. The SSID is sent as received.
				wifiap.setPassword(passwordInput.getText().toString().trim());
				wifiap.setGatewayIp(gatewayIp);
				Log.i("test", ssid + "ssid" + "pwd"
						+ gatewayIp + "interAddress");
				IxrilinConnectStateListener ixrilinConnectStateListener = new IxrilinConnectStateListener(
						this);
				// Results come back through IxrilinConnectStateListener and reach the views only
				// through the handler.
				ixrilinManager.connect(wifiap, ixrilinConnectStateListener, 120);
				// Started after connect so that the ring and the label follow the 120-second
				// attempt.
				startCountdown();
			}
			break;
		case R.id.back_to_step_btn:
			hideAllLayouts();
			stepLayout.setVisibility(View.VISIBLE);
			break;

		// Manual-input returns to the router page, while manual-back shows the manual page.
		case R.id.manual_input_btn:
			hideAllLayouts();
			routerLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.manual_back_btn:
			hideAllLayouts();
			manualLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.wifilist_btn:
			// Opens WifiListActivity with the dialog's context, and the dialog stays open behind
			// it.
			Intent i = new Intent(context, WifiListActivity.class);
			context.startActivity(i);
			break;
		case R.id.succ_cancel_btn:
			dismiss();
			break;
		// Stops both the countdown and the Ixrilin send before going back to the router page, so a
		// new start begins from a clean state.
		case R.id.retry_btn:
			if (countdownTimer != null) {
				countdownTimer.cancel();
				progressRing.resetProgress();
				firstTick = true;
			}
			if (ixrilinManager != null) {
				ixrilinManager.stop();
			}
			hideAllLayouts();
			routerLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_layout);
		initViews();
		setCanceledOnTouchOutside(false);
		// The handler is created on the thread that runs onCreate, so the results posted by the
		// listeners change views on that thread.
		handler = new ConfigHandler(this);
		wifiReceiver = new WifiChangeReceiver(this);
		wifiFilter = new IntentFilter();
		wifiFilter.addAction("action.wifi.change.ixrilin");
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver.
		context.registerReceiver(wifiReceiver, wifiFilter, Context.RECEIVER_NOT_EXPORTED);
		if(mode==1){
			stepLayout.setVisibility(View.GONE);
			routerLayout.setVisibility(View.VISIBLE);	
		}
	}
}
