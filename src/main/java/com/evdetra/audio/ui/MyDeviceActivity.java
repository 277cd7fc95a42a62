/*
 * Lists the devices stored through DeviceDao in a DeviceAdapter, and shows an empty-state text
 * when there are none at startup. It also sets up a type-3 title menu. It listens for a
 * device-success broadcast from the time the views are built until the activity is destroyed.
 */
package com.evdetra.audio.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.entity.Device;
import com.evdetra.audio.ui.adapter.DeviceAdapter;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.ui.dialog.IxrilinConfigDialog;
import com.evdetra.audio.wight.TitleMenu;

import java.util.List;

public class MyDeviceActivity extends BaseActivity {
    private ListView deviceList;
    DeviceAdapter deviceAdapter;
    DeviceDao deviceManager;
    TextView emptyView;
    Context context = this;
    /**
     * Built with this activity when the activity is constructed; initView registers it and
     * onDestroy unregisters it.
     */
    private BroadcastReceiver receiver = new DeviceConnectReceiver(this);
    private TitleMenu titleMenu;
    IxrilinConfigDialog confirmDialog;

    private void initView() {
        registerDeviceReceiver();
        deviceManager = new DeviceDao(getBaseContext());
        deviceList = (ListView) findViewById(R.id.device_list);
        emptyView = (TextView) findViewById(R.id.empty_text);
        titleMenu = (TitleMenu) findViewById(R.id.mhyt_menu);
        titleMenu.setTitleType(3);
        titleMenu.setEditTitleListener(new DeviceMenuListener(this));
        // The devices are read twice: this local list is used only for the empty check, and the
        // adapter gets the result of a second getDevices call.
        List<Device> deviceList = deviceManager.getDevices();
        deviceAdapter = new DeviceAdapter(this.getBaseContext(), deviceManager.getDevices());
        deviceAdapter.setListener(new DeviceItemClickListener(this));
        // initView only makes the empty text visible; nothing in this class hides it again if
        // devices appear later.
        if (deviceList.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        this.deviceList.setAdapter(deviceAdapter);

    }

    public void registerDeviceReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.evdetra.audio.receiver.BROADCAST_SUCC");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
        registerReceiver(receiver, intentFilter, android.content.Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_devices);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(receiver);
    }
}
