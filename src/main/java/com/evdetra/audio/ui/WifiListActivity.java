/*
 * Lets the user pick a network from the phone's scan results and send it to a device through
 * RouterClient. The list shows SSIDs from WifiHelper; the router callbacks fetch system info and
 * the access point list; findSelectedAp picks the entry named selectedSsid; and sendWifiConfig
 * sends a set-info request. scanTask is posted 1 second after each onResume and removed in
 * onPause, so it never runs while the screen is paused. Two broadcasts report a wifi change or a
 * disconnect, the latter carrying selectedSsid and wifiPassword.
 */
package com.evdetra.audio.ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.RouterClient;
import com.evdetra.audio.ui.adapter.StringListAdapter;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.ui.dialog.InputCallback;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.WifiHelper;
import com.evdetra.audio.wight.CircleProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wifi List activity
 */
public class WifiListActivity extends BaseActivity {

	private ListView wifiList;
	Context context = this;
	Context appContext = this;
	private ImageButton backButton;
	private Button connectButton;
	InputCallback wifiListener = new WifiConnectionCallback(this);
	Handler handler = new Handler();
	String wifiPassword;
	/**
	 * WifiScanRetryTask, posted on handler by onResume and removed by onPause.
	 */
	Runnable scanTask = new WifiScanRetryTask(this);

	private TextView titleText;
	String selectedSsid;
	private TextView statusText;
	private CircleProgress scanProgress;
	private DeviceDao wifiInfoStore;

	/**
	 * Requests system info with type 6 and no parameters; any exception is printed, not rethrown,
	 * so callers get no failure signal.
	 */
	final void queryWifiStatus() {
		try {
			RouterClient.requestSysInfo(new WifiHtmlCallback(this, this.getBaseContext(), false), 6, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a copy of the first entry whose name, turned to a string, equals selectedSsid, with
	 * the "getsysinfo.aplist.ap." prefix removed from its five keys. A null name compares as
	 * "null". A null or empty list, or no match, returns null.
	 */
	public Map<String, Object> findSelectedAp(List<Map<String, Object>> list) {
		if (list != null && list.size() > 0) {

			for (Map<String, Object> item : list) {
				if (("" + item.get("getsysinfo.aplist.ap.name")).equals(selectedSsid)) {
					HashMap<String, Object> ap = new HashMap<String, Object>();
					ap.put("name", item.get("getsysinfo.aplist.ap.name"));
					ap.put("encrypt", item.get("getsysinfo.aplist.ap.encrypt"));
					ap.put("channel", item.get("getsysinfo.aplist.ap.channel"));
					ap.put("rssi", item.get("getsysinfo.aplist.ap.rssi"));
					ap.put("tkip_aes", item.get("getsysinfo.aplist.ap.tkip_aes"));
					return ap;
				}
			}
			return null;
		} else {
			return null;
		}
	}

	public void initViews() {
		wifiInfoStore = new DeviceDao(appContext);
		// The last stored encode from DeviceDao becomes the app-wide channelId when the screen
		// starts.
		AppContext.getInstance().channelId = wifiInfoStore.getLastEncode();
		backButton = (ImageButton) findViewById(R.id.activityBase_back_btn);
		connectButton = (Button) findViewById(R.id.wifiListButton);
		statusText = (TextView) findViewById(R.id.wifiListStatusView);
		scanProgress = (CircleProgress) findViewById(R.id.scanCircleProgress);
		wifiList = (ListView) findViewById(R.id.wifiListView);
		titleText = (TextView) findViewById(R.id.activityBase_title_text);
		titleText.setText("配置到网络");
		titleText.setTextColor(getResources().getColor(R.color.whiteColor));
		backButton.setImageResource(R.drawable.ic_back_black);
		// The SSID list is built once here; later scans do not update it unless the adapter is
		// replaced.
		wifiList.setAdapter(new StringListAdapter(context, getWifiNames()));
		wifiList.setOnItemClickListener(new WifiItemClickListener(this));
		backButton.setOnClickListener(new WifiListClickListener(this));
		connectButton.setOnClickListener(new WifiListClickListener(this));
	}

	/**
	 * Sends the given map as a set-info request of type 5; exceptions are printed, not rethrown.
	 */
	public void sendWifiConfig(Map<String, Object> pms) {
		try {
			RouterClient.requestSetInfo(new WifiSetInfoCallback(this, this.getBaseContext(), false), 5, pms);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<String> getWifiNames() {
		List<String> names = new ArrayList<String>();

		WifiHelper wifiHelper = WifiHelper.getInstance(context);
		List<ScanResult> result = wifiHelper.getScanResults();
		// getScanResults is used without a null check, so it must return a list; an empty list
		// gives no names.
		for (int i = 0; i < result.size(); i++) {
			names.add(result.get(i).SSID);
		}
		return names;
	}

	public void queryWifiList() {
		try {
			// Requests the access point list as system info type 2; WifiApListCallback handles the
			// reply.
			RouterClient.requestSysInfo(new WifiApListCallback(this, this, false), 2, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void sendWifiChangeBroadcast() {
		Intent intent = new Intent();
		// This broadcast has no package set, so receivers outside the app can get it.
		intent.setAction("android.net.wifi.WifiChangeReceiver");
		WifiListActivity.this.sendBroadcast(intent);
	}

	public void sendDisconnectBroadcast() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("wifiUser", selectedSsid);
		bundle.putString("wifiPwd", wifiPassword);
		intent.putExtras(bundle);
		intent.setAction("android.net.wifi.WifiDisConnectReceiver");
		// setPackage limits delivery to this app's own receivers, since the extras hold the SSID
		// and password.
		intent.setPackage(getPackageName());
		WifiListActivity.this.sendBroadcast(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifilist);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Waits 1 second after each resume before running scanTask.
		handler.postDelayed(scanTask, 1000);
	}

	@Override
	protected void onPause() {
		// Removing scanTask before super.onPause keeps a pending run from firing while paused.
		handler.removeCallbacks(scanTask);
		super.onPause();
	}

}
