/*
 * Action dialog for one saved device. Connect either posts success straight to handler or asks the
 * music service for the device state and installs a StateForwarder; ConnectMessageHandler then
 * acts on the code. Reset reopens network configuration with a ReconnectCallback. Delete removes
 * the device from DeviceDao and refreshes the adapter.
 */
package com.evdetra.audio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.entity.Device;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.ui.adapter.DeviceAdapter;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;

public class DeviceDialog extends Dialog implements View.OnClickListener {
	/**
	 * context, device and deviceStore are package-visible because ConnectMessageHandler and
	 * ReconnectCallback read them.
	 */
	Context context;
	Device device;
	private Button connectButton;
	private Button resetButton;
	private Button deleteButton;
	private Button cancelButton;
	DeviceDao deviceStore;
	private DeviceAdapter adapter;

	/**
	 * Built with Handler(Callback), so it binds to the Looper of the thread constructing the
	 * dialog, and codes from StateForwarder are handled there.
	 */
	Handler handler = new Handler(new ConnectMessageHandler(this));

	public DeviceDialog(Context context, Device device, DeviceAdapter adapter) {
		super(context, R.style.dialog);
		this.context = context;
		this.device = device;
		this.adapter = adapter;
	}

	private void initViews() {
		// deviceStore exists only after onCreate, so the connect, reset and delete paths that use
		// it need the dialog shown first.
		deviceStore = new DeviceDao(context);
		connectButton = (Button) findViewById(R.id.btn_connect);
		resetButton = (Button) findViewById(R.id.btn_reset);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		connectButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_connect:
			String enCode = device.getEnCode();
			// In login mode 4 there is no state query. A success message (arg1 0) is posted
			// straight to the handler.
			if (AppUtil.loginMode == 4) {
				Message msg = new Message();
				msg.arg1 = 0;
				handler.sendMessage(msg);
			} else {
				MainActivity.musicService.getService().sendDeviceState(enCode);
				// This replaces any serviceListener the service already had, so only this dialog
				// gets later status codes.
				MainActivity.musicService.getService().serviceListener = new StateForwarder(this);
			}
			break;
		case R.id.btn_reset:
			dismiss();
			// This dialog is dismissed first; the config dialog later calls back into it through
			// its context and deviceStore.
			new IxrilinConfigDialog(context, new ReconnectCallback(this), 1).show();
			break;
		case R.id.btn_delete:
			boolean r = deviceStore.delete(device.getSnCode());
			if (r) {
				Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
				// Without an adapter the list is not refreshed and showingDialog is left
				// unchanged, but the dialog still closes; on failure it stays open.
				if (adapter != null) {
					adapter.updateDevices(deviceStore.getDevices());
					AppContext.getInstance().showingDialog = false;
				}
				dismiss();
			} else {
				Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_device);
		// Outside touches are ignored, so the dialog closes through its buttons or the back key.
		this.setCanceledOnTouchOutside(false);
		initViews();
	}

}
